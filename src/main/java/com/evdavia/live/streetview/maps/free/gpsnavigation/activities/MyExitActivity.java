/*
 * Runs the exit screen, which loads two banner ads and offers three choices. Yes finishes only
 * this screen. Rate opens the Play Store page for the running package. No, and the back key, start
 * MainActivity with a custom transition and then finish this screen.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

public class MyExitActivity extends AppCompatActivity {
    AdView exitadView;
AdView main_medium_adview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_mega);
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Only this activity is finished, and no MainActivity is started here, unlike the
                // No button and the back key.
                finish();
            }

        });
        exitadView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        exitadView.loadAd(adRequest);
        // The banner becomes visible only from onAdLoaded, so a failed load leaves the view as the
        // layout set it.
        exitadView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                exitadView.setVisibility(View.VISIBLE);
            }
        });

        // This load runs with the listener already attached, so its success reveals the banner.
        exitadView.loadAd(adRequest);

        findViewById(R.id.btn_rateUS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listing URL is built from the runtime package name, e.g. package com.example
                // gives details?id=com.example.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?"
                        + "id=" + getPackageName());
                Intent rateUs = new Intent(Intent.ACTION_VIEW, uri);
                // With no app able to view the URL, startActivity would throw
                // ActivityNotFoundException, so the tap does nothing instead.
                if (rateUs.resolveActivity(getPackageManager()) != null) {
                    startActivity(rateUs);
                }

            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No intent flags are set, so whether a fresh MainActivity is created depends on
                // its manifest launch mode.
                Intent intent=new Intent(MyExitActivity.this,MainActivity.class);
                startActivity(intent);
                // overridePendingTransition is called right after startActivity so the custom
                // enter and leave animations replace the default ones.
                overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
                finish();
            }

        });

        // The second banner follows the same load-then-reveal pattern as the first.
        main_medium_adview=findViewById(R.id.mainmedium);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        main_medium_adview.loadAd(adRequest1);
        main_medium_adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                main_medium_adview.setVisibility(View.VISIBLE);
            }
        });

        main_medium_adview.loadAd(new AdRequest.Builder().build());

    }
    @Override
    public void onBackPressed() {
       // The back key repeats the No button instead of the default back behaviour.
       Intent intent=new Intent(MyExitActivity.this,MainActivity.class);
       startActivity(intent);
        overridePendingTransition(R.anim.animation_enter, R.anim.animation_leave);
        finish();

    }


}
