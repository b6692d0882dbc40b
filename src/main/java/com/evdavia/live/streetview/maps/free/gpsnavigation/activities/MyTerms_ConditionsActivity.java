/*
 * Shows the terms screen with a tappable privacy link and a banner ad; Continue records acceptance
 * and moves on to MainActivity.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

/**
 * Terms screen, reached from the splash until Continue is pressed here once.
 */
public class MyTerms_ConditionsActivity extends AppCompatActivity {
    AdView exitAdview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_once_privacy);

        TextView txt_privacyPolicy = findViewById(R.id.txt_privacyLink);
        // LinkMovementMethod makes the links inside this text respond to taps.
        txt_privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());




        exitAdview=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        exitAdview.loadAd(adRequest);

        // The banner is made visible only after an ad has loaded.
        exitAdview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                exitAdview.setVisibility(View.VISIBLE);
            }
        });

        Button btn_Continue=findViewById(R.id.btn_continue);

        // The preference file and key written here, showactivityonce and oneTime, must match those
        // the splash reads, or the terms screen would keep appearing.
        btn_Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting the terms ends the splash's first-launch path.
                getSharedPreferences("showactivityonce", MODE_PRIVATE).edit().putBoolean("oneTime", false).apply();
                Intent i=new Intent(MyTerms_ConditionsActivity.this,MainActivity.class);
                startActivity(i);
                // Finishing removes the terms screen from the back stack, so Back from
                // MainActivity does not return here.
                finish();
            }
        });
    }
}
