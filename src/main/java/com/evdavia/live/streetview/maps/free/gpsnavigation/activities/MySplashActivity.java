/*
 * Runs the app's first screen. It loads a banner and an interstitial, and two background threads
 * drive the visible progress through myHandler, which posts every view change back to the main
 * thread. The progress thread counts myProgressStatus to 100 and reveals Next on the last step,
 * while the onStart thread reveals two status texts at about 2 s and 3 s. Next reads the oneTime
 * flag from the showactivityonce preferences, which MyTerms_ConditionsActivity clears, to choose
 * where to go.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

/**
 * Splash screen. A simulated progress count runs for about 3 s, then the Next button appears. Until
 * the terms are accepted, a tap goes to the terms screen; later taps go to MainActivity, behind an
 * interstitial when one is loaded.
 */
public class MySplashActivity extends AppCompatActivity {
    private ProgressBar myProgressBar;
    /**
     * Only the progress thread writes it; each posted runnable reads the field when it runs, not
     * the value it had when it was posted.
     */
    private int myProgressStatus = 0;
    /**
     * Created during construction on the main thread, so it is bound to the main looper and every
     * post from the worker threads updates views there.
     */
    private Handler myHandler = new Handler();
    private TextView txt_loading;
    Button btn_Next;
    TextView txt_appgetting, txt_appname, txt_appsetting;
    boolean appsett = true;
    private AdView adView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        txt_appsetting = findViewById(R.id.textsetting);
        txt_appname = findViewById(R.id.txt_appName);
        txt_appgetting = findViewById(R.id.textready);
        txt_loading = findViewById(R.id.txt_loading);
        myProgressBar = findViewById(R.id.progressBar);
        btn_Next = findViewById(R.id.btn_next);

        final SharedPreferences showOncePrefs = getSharedPreferences("showactivityonce", MODE_PRIVATE);
        // Read once in onCreate, with true as the default for a missing key, so a fresh install
        // takes the terms path; the click listener keeps this copy for the life of the screen.
        final boolean isFirstLaunch = showOncePrefs.getBoolean("oneTime", true);

        adView = findViewById(R.id.main_AdView);
        AdRequest myAdRequest = new AdRequest.Builder().build();
        adView.loadAd(myAdRequest);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        MobileAds.initialize(this, getString(R.string.AdmobAppid));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobIntersterial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The animation starts while Next may still be hidden; the button only becomes visible
        // when the count reaches 100.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.animate_button);
        btn_Next.startAnimation(myAnim);

        btn_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first launch goes to the terms screen with no interstitial and finishes the
                // splash, so Back does not return to it.
                if (isFirstLaunch) {
                    Intent i = new Intent(MySplashActivity.this, MyTerms_ConditionsActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // MainActivity starts and the splash finishes only once the ad is closed.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                startActivity(new Intent(MySplashActivity.this, MainActivity.class));
                                finish();
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                        });

                    } else {
                        startActivity(new Intent(MySplashActivity.this, MainActivity.class));
                        finish();
                    }
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                }
                // The flag is cleared by Continue on the terms screen, so the terms show again
                // until they are accepted.
            }
        });


        // 100 steps of 30 ms take about 3 s. The loop changes views only through myHandler, since
        // views may be touched only on the main thread.
        Thread progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (myProgressStatus < 100) {
                    myProgressStatus++;
                    SystemClock.sleep(30);
                    myHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            myProgressBar.setProgress(myProgressStatus);
                            txt_loading.setText(String.valueOf(myProgressStatus) + "%");

                            // Only a runnable that reads 100 hides the bar and the percentage and
                            // shows Next.
                            if (myProgressStatus == 100) {
                                myProgressBar.setVisibility(View.GONE);
                                btn_Next.setVisibility(View.VISIBLE);
                                txt_loading.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        progressThread.start();

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to the splash starts the timer again; making a
        // view visible a second time has no further effect.
        Thread loadingThread = new Thread(new Runnable() {
            @Override
            public void run() {

                SystemClock.sleep(2000);
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        txt_appsetting.setVisibility(View.VISIBLE);
                    }
                });


                if (appsett) {

                    // The 1 s delay counts from this post, just after the 2 s sleep, so this text
                    // appears about 3 s after the screen starts.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            txt_appgetting.setVisibility(View.VISIBLE);
                        }
                    }, 1000);

                }
            }
        });
        loadingThread.start();

    }

    /**
     * Scales the view on both axes from its current size to half over 1 s and back, repeating
     * without end. Both animators start together so X and Y stay in step.
     */
    private void myAnimationButton(View animtxt) {

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(animtxt, "scaleX", .5f);
        animatorX.setRepeatMode(ObjectAnimator.REVERSE);
        animatorX.setRepeatCount(ObjectAnimator.INFINITE);
        animatorX.setDuration(1000);

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(animtxt, "scaleY", .5f);
        animatorY.setRepeatMode(ObjectAnimator.REVERSE);
        animatorY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorY.setDuration(1000);

        animatorX.start();
        animatorY.start();

    }
}
