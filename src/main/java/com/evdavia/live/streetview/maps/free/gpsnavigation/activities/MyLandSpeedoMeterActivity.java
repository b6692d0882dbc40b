/*
 * Shows the device's current speed on a pointer speedometer and warns by vibration and speech when
 * it goes above 30 km/h, with a banner ad and an interstitial ad on the screen. onCreate loads the
 * ads, sets up text-to-speech, the toolbar and a location request, then calls findYourLocation.
 * That method checks permission, fetches the last known location and starts updates through
 * getLocationUpdate. Each batch of fixes reaches myLocationCallback, which converts the newest one
 * to km/h and drives the meter, the text and the warning. Updates are removed in onStop and
 * started again in onRestart, and a granted permission runs findYourLocation again.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;
import com.evdavia.live.streetview.maps.free.gpsnavigation.utils.Utility;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class MyLandSpeedoMeterActivity extends AppCompatActivity {

    private TextToSpeech textToSpeech;
    private InterstitialAd mInterstitialAd;
    private Context mContext;
    private TextView txt_distance, txt_limit_speed;
    private PointerSpeedometer mPointerSpeedometer;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationRequest mLocationRequest;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myspeedometer_land);

        // The interstitial starts loading here so it may be ready by the first tap on Toprate,
        // whose handler shows it only when isLoaded is true.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobIntersterial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mAdView = findViewById(R.id.speedo_adView);
        AdRequest adRequest_banner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest_banner);
        // The banner view is set to VISIBLE only from onAdLoaded, so it shows only after an ad has
        // arrived.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        txt_limit_speed = findViewById(R.id.txt_limit_speed);
        // String.valueOf(30.0F) gives "30.0", so the label reads "Speed Limit= 30.0 km/h", the
        // same value myLocationCallback compares against.
        txt_limit_speed.setText(String.format("Speed Limit= %s km/h", String.valueOf(30.0F)));

        mContext = this;
        Utility.MyRequestForLocPermission(this, MyLandSpeedoMeterActivity.this);
        // Initialisation finishes asynchronously, and the language is set only when onInit reports
        // a status other than ERROR.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        findViewById(R.id.Toprate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When an ad is ready, MySpeedoMeter opens from onAdClosed, after the user
                // dismisses the ad. Otherwise it opens at once. Both paths send IsFromLand as
                // true.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                            Intent intent = new Intent(MyLandSpeedoMeterActivity.this, MySpeedoMeter.class);
                            intent.putExtra("IsFromLand",true);
                            startActivity(intent);
                        }
                    });
                } else {

                    Intent intent = new Intent(MyLandSpeedoMeterActivity.this, MySpeedoMeter.class);
                    intent.putExtra("IsFromLand",true);
                    startActivity(intent);
                }
                // A new ad is requested after every tap, so a later tap can show another
                // interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        ChangeAppTheme();

        mPointerSpeedometer = findViewById(R.id.Analogmeter);
        txt_distance = findViewById(R.id.text_distance);

        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        txt_distance.setText("0 KM");
        // The intervals are in milliseconds, so updates are requested about once a second at high
        // accuracy.
        mLocationRequest = LocationRequest.create()
                .setInterval(1000)
                .setFastestInterval(2000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // The limit is fixed at 30 km/h, so the lookup starts without asking for one.
        findYourLocation();
    }

    @Override
    public void onDestroy() {

        // Location updates are removed before the speech engine is released.
        StopLocUpdates();

        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current speech stops. The engine is shut down in onDestroy, so warnings still
        // play after the screen resumes.
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }


    /**
     * Created as a field initialiser, so it is already non-null when StopLocUpdates and
     * getLocationUpdate check it.
     */
    LocationCallback myLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {


            if (locationResult == null) {
                return;
            }


            List<Location> locationList = locationResult.getLocations();
            // An empty batch is ignored. Otherwise only the last fix, the newest, is used.
            if (locationList.size() > 0) {
                Location location = locationList.get(locationList.size() - 1);

                // getSpeed is in metres per second, and multiplying by 3.6 gives km/h; for
                // example, 10 m/s becomes 36 km/h. A fix without a speed reports 0.
                float speed = (float) (location.getSpeed() * 3.6);
                mPointerSpeedometer.setSpeedAt(speed);

                // "#.###" keeps at most three decimals and drops trailing zeros, so 36.0 shows as
                // "36" and 12.34567 shows as "12.346".
                DecimalFormat decimalFormat = new DecimalFormat("#.###");
                //Setting the speed in the KM/H
                txt_distance.setText(String.format("%s KM", decimalFormat.format(speed)));

                // The comparison is strict, so exactly 30.0 km/h gives no warning. Every fix above
                // the limit vibrates and schedules its own spoken warning.
                if (speed > 30.0F) {

                    setMobileVibration();
                    // The updates are requested from the main thread with a null looper, so this
                    // callback and this Handler both use the main looper. The speech starts two
                    // seconds after the vibration, and QUEUE_FLUSH makes a newer warning cut off
                    // one still speaking.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(textToSpeech!=null){
                                textToSpeech.speak("You are exceeding speed limit", TextToSpeech.QUEUE_FLUSH, null);
                            }

                        }
                    }, 2000);
                }

            }
        }
    };

    /**
     * Runs from both onStop and onDestroy. onRestart registers the callback again through
     * getLocationUpdate.
     */
    private void StopLocUpdates() {

        if (myLocationCallback != null) {
            if (mFusedLocationProviderClient != null) {
                mFusedLocationProviderClient.removeLocationUpdates(myLocationCallback);
            }
        }

    }

    /**
     * Asks for location permission if neither fine nor coarse is granted. A null last known
     * location shows a failure dialog, and updates start either way.
     */
    private void findYourLocation() {


        // Either fine or coarse location is enough, so the request is made only when both are
        // missing. Below API 23 the method returns without asking.
        if (ActivityCompat.checkSelfPermission(this.mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.mContext,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            String[] location_permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, location_permissions, 1);
            }
            return;
        }

        // The last location is only tested for null; the displayed speed comes from the update
        // callback. The listener is tied to this activity, so it is dropped when the activity
        // stops.
        mFusedLocationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {

                if (location != null) {

                    getLocationUpdate();
                } else {

                    Utility.myAlertDialog(mContext, MyLandSpeedoMeterActivity.this, "Location", getString(R.string.load_location_failed));
                    getLocationUpdate();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        StopLocUpdates();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Updates removed in onStop start again when the screen comes back.
        getLocationUpdate();
    }

    /**
     * Only grantResults[0] is tested, which is fine location in both requests this class makes,
     * and requestCode is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once location is granted, the lookup that asked for it runs again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findYourLocation();
        }
    }

    /**
     * Makes the toolbar the action bar with a fixed title and a back arrow whose tap finishes the
     * activity.
     */
    private void ChangeAppTheme() {
        int toolbarColor = getResources().getColor(R.color.colorPrimary);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.mToolbar);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setTitle("Speedometer");
        toolbar.setNavigationIcon(R.drawable.arrow);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });
    }

    /**
     * Vibrates for 500 ms. From API 26 it uses a one-shot VibrationEffect at the default
     * amplitude, and on older devices it uses vibrate(long). If no vibrator service is returned,
     * nothing happens.
     */
    private void setMobileVibration() {

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (v != null) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (v != null) {
                v.vibrate(500);
            }
        }

    }

    /**
     * Shows a cancelable dialog for entering a speed limit. OK stores the parsed value in
     * Utility.mySpeedLimit, closes the dialog and runs findYourLocation again. Any exception while
     * building the dialog is caught and ignored.
     */
    public void mSpeedLimitDialog() {
        try {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.myspeed_limit_dialog, null);
            builder.setView(dialogView);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            dialog.show();

            final EditText speed_set_edittext = dialogView.findViewById(R.id.edtTxt_speed_set);
            dialogView.findViewById(R.id.lin_layout_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On empty input the dialog stays open, the field shows an error and the phone
                    // vibrates. Text that is no number, such as a lone dot, only shows the error.
                    if (!TextUtils.isEmpty(speed_set_edittext.getText().toString())) {

                        try {
                            // Float.parseFloat also accepts forms such as "1e2" or "NaN", and
                            // those are stored as well.
                            Utility.mySpeedLimit = Float.parseFloat(speed_set_edittext.getText().toString());
                        } catch (NumberFormatException e) {
                            speed_set_edittext.setError("Enter Speed Limit");
                            return;
                        }
                        dialog.dismiss();

                        // Requesting updates again with the same callback replaces its earlier
                        // request instead of adding a second one.
                        findYourLocation();
                    } else {
                        speed_set_edittext.setError("Enter Speed Limit");
                        setMobileVibration();
                    }
                }
            });
        } catch (Exception e) {

        }


    }

    /**
     * Also reached from onRestart without going through findYourLocation, so permission is checked
     * again here. When permission is missing it asks with request code 1 and returns. A
     * SecurityException from the request is caught and ignored.
     */
    private void getLocationUpdate() {
        try {
            if (myLocationCallback != null && mFusedLocationProviderClient != null && mLocationRequest != null) {
                if (ActivityCompat.checkSelfPermission(this.mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.mContext,
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    return;
                }
                // A null looper delivers the callbacks on the looper of the calling thread.
                mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, myLocationCallback, null);
            }
        } catch (SecurityException e) {

        }

    }
}
