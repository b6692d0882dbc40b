/*
 * Shows the app's main menu and opens one feature screen per button. A single click listener,
 * shared by all eight buttons, maps the clicked view's id to the screen to start. Back opens the
 * exit screen and finishes the menu.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

/**
 * Main menu: one button per feature. Back opens the exit screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Bound and installed as the support action bar in onCreate, so the activity's menu and title
     * go to it.
     */
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = findViewById(R.id.mToolbar);
        setSupportActionBar(mToolbar);

        // Shared by every button; the target is chosen from the clicked view's id, so a new button
        // needs both a case here and a registration below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.btn_panorama:
                        intent = new Intent(MainActivity.this, MyPanoramaAct.class);
                        break;
                    case R.id.btn_nearby:
                        intent = new Intent(MainActivity.this, GetNearByPlaces.class);
                        break;
                    case R.id.btn_map:
                        intent = new Intent(MainActivity.this, MapActivity.class);
                        break;
                    case R.id.btn_favourites:
                        intent = new Intent(MainActivity.this, MyFavourites.class);
                        break;
                    case R.id.btn_speedometer:
                        intent = new Intent(MainActivity.this, MySpeedoMeter.class);
                        // MySpeedoMeter asks for the limit, and so starts location updates, only
                        // with extras and IsFromLand false.
                        intent.putExtra("IsFromLand", false);
                        break;
                    case R.id.btn_qr_generate:
                        intent = new Intent(MainActivity.this, MyQRCodeGeneratorActivity.class);
                        break;
                    case R.id.btn_qr_scan:
                        intent = new Intent(MainActivity.this, MyQRCodeScanActivity.class);
                        break;
                    // The listener is attached only to the eight buttons below, so in practice
                    // only btn_privacy lands here; a newly registered button without its own case
                    // would also open the privacy policy.
                    default:
                        intent = new Intent(MainActivity.this, MyPrivacyPolicy.class);
                        break;
                }
                // Every branch, the default included, assigns intent, so it is never unset here.
                startActivity(intent);
            }
        };
        // Each registration pairs with a case above; the order of these calls does not matter.
        findViewById(R.id.btn_panorama).setOnClickListener(listener);
        findViewById(R.id.btn_nearby).setOnClickListener(listener);
        findViewById(R.id.btn_map).setOnClickListener(listener);
        findViewById(R.id.btn_favourites).setOnClickListener(listener);
        findViewById(R.id.btn_speedometer).setOnClickListener(listener);
        findViewById(R.id.btn_qr_generate).setOnClickListener(listener);
        findViewById(R.id.btn_qr_scan).setOnClickListener(listener);
        findViewById(R.id.btn_privacy).setOnClickListener(listener);
    }

    @Override
    public void onBackPressed() {
        // The exit screen is started first, and finish() then takes the menu off the back stack so
        // it is not resumed behind that screen.
        startActivity(new Intent(MainActivity.this, MyExitActivity.class));
        finish();
    }
}
