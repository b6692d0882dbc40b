/*
 * Shows the device's current speed from fused location updates on a pointer gauge and a text
 * label, and warns by vibration and speech when the speed passes a limit the user types in.
 * Control runs from the limit dialog to knowYourLocation, which checks location permission and the
 * last known location. It then reaches showLocationUpdate, which registers myLocationCallback.
 * Each fix is converted to km/h, moves the gauge and is compared with the shared
 * Utility.mySpeedLimit. isLimitSet gates restarts: onRestart and a permission grant resume updates
 * only once a limit exists, while onStop and onDestroy remove them.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;
import com.evdavia.live.streetview.maps.free.gpsnavigation.utils.Utility;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class MySpeedoMeter extends AppCompatActivity {
    private PointerSpeedometer myPointerSpeedometer;
    private TextToSpeech txtToSpeech;
    private TextView txt_Distance;
    private TextView txt_speed_limit;

    private FusedLocationProviderClient myFusedLocationProviderClient;
    private LocationRequest locationRequest;
    /**
     * Registered by showLocationUpdate and removed by StopLocationUpdates, so both must be given
     * this same instance. requestLocationUpdates gets a null looper, so the callback runs on the
     * thread that registered it, the main thread here, which is why it can update views directly.
     */
    com.google.android.gms.location.LocationCallback myLocationCallback = new com.google.android.gms.location.LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                return;
            }

            List<Location> myLocations = locationResult.getLocations();

            // Only the newest location of a batch is used; an empty batch changes nothing, so the
            // gauge keeps its last value.
            if (myLocations.size() > 0) {
                // m/s to km/h
                float mySpeed = (float) (myLocations.get(myLocations.size() - 1).getSpeed() * 3.6);
                // getSpeed is in m/s, so 10 m/s becomes 36 km/h here; a location without speed
                // data reports 0.
                myPointerSpeedometer.setSpeedAt(mySpeed);

                // Prints at most three decimals without trailing zeros, so 36 shows as 36 KM and
                // 50.04 as 50.04 KM.
                txt_Distance.setText(String.format("%s KM", myDecimalFormat.format(mySpeed)));

                // The test is strictly greater, so a speed equal to the limit gives no warning.
                // Each fix above the limit vibrates at once and schedules one spoken warning 2 s
                // later, so warnings repeat while the speed stays high. QUEUE_FLUSH replaces a
                // warning still being spoken instead of stacking it.
                if (mySpeed > Utility.mySpeedLimit) {
                    VibratePhone();
                    // new Handler() binds to the looper of the callback's thread, the main thread
                    // here, so the delayed speech is issued from the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (txtToSpeech != null) {
                                txtToSpeech.speak("You are exceeding speed limit", TextToSpeech.QUEUE_FLUSH, null);
                            }

                        }
                    }, 2000);

                }

            }

        }
    };

    private InterstitialAd mInterstitialAd;
    private AdView mainAdView;

    private Context mContext;
    /**
     * The pattern #.### keeps at most three fraction digits and drops trailing zeros.
     */
    private DecimalFormat myDecimalFormat;
    /**
     * Set once a limit is entered. Only then do a permission grant and a return to the screen
     * start location updates.
     */
    private boolean isLimitSet;

    /**
     * The limit dialog is shown before the gauge, text view, location client and request are
     * assigned. This works because OK can only be tapped after onCreate returns; any new path that
     * reaches knowYourLocation earlier would find those fields null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myyyspeedometer);

        txt_speed_limit = findViewById(R.id.txt_limit_speed);
        myDecimalFormat = new DecimalFormat("#.###");

        mContext = this;

        Utility.MyRequestForLocPermission(this, this);

        // Engine setup is asynchronous; the language is set to US English only when initialisation
        // did not report ERROR.
        txtToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    txtToSpeech.setLanguage(Locale.US);
                }
            }
        });

        // Loaded once here and loaded again after every Toprate tap, so a later tap can show a
        // fresh ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobIntersterial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mainAdView = findViewById(R.id.speedo_adView);
        AdRequest mainAdRequest = new AdRequest.Builder().build();
        mainAdView.loadAd(mainAdRequest);
        mainAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mainAdView.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.Toprate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded ad, the next screen opens only when the ad is closed; otherwise it
                // opens at once. The close listener is attached after show and replaces any
                // earlier one.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Intent i = new Intent(MySpeedoMeter.this, MyLandSpeedoMeterActivity.class);
                            startActivity(i);
                        }
                    });
                } else {
                    Intent i = new Intent(MySpeedoMeter.this, MyLandSpeedoMeterActivity.class);
                    startActivity(i);
                }

                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        myThemeColor();

        // Location updates start only after a limit is entered in this dialog. It appears only
        // when extras exist and IsFromLand is false. A missing key reads as false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean IsFromLand = extras.getBoolean("IsFromLand");
            if (!IsFromLand) {
                mySpeedLimitDialog();
            }
        }

        myPointerSpeedometer = findViewById(R.id.Analogmeter);

        myPointerSpeedometer.setPointerColor(Color.RED);
        myPointerSpeedometer.setSpeedometerColor(Color.GREEN);

        txt_Distance = findViewById(R.id.text_distance);
        myFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        txt_Distance.setText("0 KM");

        // Built once here and reused by every showLocationUpdate call, including those from
        // onRestart.
        locationRequest = LocationRequest.create().setInterval(1000)
                .setFastestInterval(2000)
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public void onDestroy() {
        StopLocationUpdates();
        if (txtToSpeech != null) {
            txtToSpeech.stop();
            txtToSpeech.shutdown();
        }

        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Location updates end whenever the screen stops being visible. onRestart requests them
        // again.
        StopLocationUpdates();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Updates removed in onStop start again when the screen comes back.
        if (isLimitSet) {
            showLocationUpdate();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults[0] is the fine-location result in both arrays this class requests. The
        // request code is not checked, so a grant from any request made here restarts the lookup
        // once isLimitSet is true.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant given after the limit was entered runs the lookup that asked for it again.
        if (isLimitSet && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            knowYourLocation();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // Only the current speech stops. The engine is shut down in onDestroy, so warnings still
        // play after the screen resumes.
        if (txtToSpeech != null) {
            txtToSpeech.stop();
        }

    }


    /**
     * Either fine or coarse permission is enough to go on. With neither, both are requested and
     * the method returns, and a grant brings it back through onRequestPermissionsResult. Below
     * Android M no request is made, since permissions there are granted at install.
     */
    private void knowYourLocation() {
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            String[] myPermissionNotGrantedAlready = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, myPermissionNotGrantedAlready, 1);
            }
            return;
        }

        // A null last location means no cached fix. In that case the failure dialog is shown and
        // updates start all the same.
        myFusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            showLocationUpdate();
                        } else {
                            Utility.myAlertDialog(mContext, MySpeedoMeter.this, "Location", getString(R.string.load_location_failed));
                            showLocationUpdate();
                        }

                    }
                });
    }


    /**
     * Permission is checked again here because onRestart calls this method directly, not through
     * knowYourLocation. On a denial it requests permissions and returns without registering. A
     * SecurityException from the request is caught and leaves the screen without updates.
     */
    private void showLocationUpdate() {

        try {
            if (myLocationCallback != null && myFusedLocationProviderClient != null && locationRequest != null) {
                if (ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION};
                    ActivityCompat.requestPermissions(this, permissions, 1);

                    return;
                }

                myFusedLocationProviderClient.requestLocationUpdates(locationRequest,
                        myLocationCallback,
                        null);

            }

        } catch (SecurityException e) {
        }

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must run after setContentView, since it looks up the toolbar in the inflated layout; the
     * navigation arrow finishes the activity.
     */
    private void myThemeColor() {
        int actionBarColor = getResources().getColor(R.color.colorPrimary);
        Toolbar toolbar = findViewById(R.id.mToolbar);
        toolbar.setBackgroundColor(actionBarColor);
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
     * Vibrates once for 500 ms. API 26 and up uses VibrationEffect at the default strength, and
     * older versions use the plain duration overload. A null vibrator service is skipped.
     */
    private void VibratePhone() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (vibrator != null) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (vibrator != null) {
                vibrator.vibrate(500);
            }
        }
    }

    /**
     * The dialog is not cancelable. It closes only through OK with a number, or through Cancel,
     * which finishes the whole screen.
     */
    public void mySpeedLimitDialog() {

        // Any exception while building or showing the dialog is caught, leaving the screen with no
        // limit and no location updates.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            View dialogView = LayoutInflater.from(this).inflate(R.layout.myspeed_limit_dialog, null);

            builder.setView(dialogView);
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();


            dialog.show();

            final EditText myEditText = dialogView.findViewById(R.id.edtTxt_speed_set);

            dialogView.findViewById(R.id.lin_layout_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: typing 60 stores 60.0, the label reads Speed Limit= 60.0 km/h, and
                    // any fix above 60.0 km/h warns.
                    if (!TextUtils.isEmpty(myEditText.getText().toString())) {
                        // The value is stored in Utility.mySpeedLimit, which the location callback
                        // compares in km/h on every fix. Text that is no number, such as a lone
                        // dot, is refused like an empty field.
                        try {
                            Utility.mySpeedLimit = Float.parseFloat(myEditText.getText().toString());
                        } catch (NumberFormatException e) {
                            myEditText.setError("Enter Speed Limit");
                            return;
                        }

                        txt_speed_limit.setText(String.format("Speed Limit= %s km/h", String.valueOf(Utility.mySpeedLimit)));

                        dialog.dismiss();
                        // isLimitSet must be true before knowYourLocation runs: if that call only
                        // requests permission, the grant handler checks this flag before retrying.
                        isLimitSet = true;
                        knowYourLocation();

                    } else {
                        myEditText.setError("Enter Speed Limit");
                        VibratePhone();
                    }
                }
            });

            dialogView.findViewById(R.id.lin_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the whole screen; onDestroy then removes updates and shuts
                    // down the speech engine.
                    finish();
                }
            });

        } catch (Exception e) {

        }


    }


    /**
     * Called from onStop and onDestroy whether or not updates were ever requested. It passes the
     * same callback that showLocationUpdate registered.
     */
    private void StopLocationUpdates() {
        if (myLocationCallback != null && myFusedLocationProviderClient != null) {
            myFusedLocationProviderClient.removeLocationUpdates(myLocationCallback);
        }
    }

}
