/*
 * Shows a menu of panorama groups and opens MyPanoViewActivity with the chosen group's name under
 * the extra key streetviewpanaroma. onCreate wires the toolbar back arrow and finds the eight
 * option layouts. It also starts loading an interstitial and fills two banner views, each made
 * visible only once its ad loads. ButtonClick turns the tapped view's id into a name in
 * myCountryName. It then either shows the ready interstitial and launches the viewer from its
 * close callback, or launches at once.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

public class MyPanoramaAct extends AppCompatActivity {

    LinearLayout lin_seven,lin_famousplace,lin_IndiaPan,lin_Iranpan,lin_pak,lin_Bangla,lin_Usa,lin_Thiland;
    InterstitialAd mInterstitialAd;

    Toolbar mToolbar;

    AdView main_adview,adViewBottom;
    /**
     * Name sent to the viewer. It starts empty and keeps its last value when a tapped id matches
     * no case in ButtonClick, so such a tap resends the previous choice.
     */
    String myCountryName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panorama_sub1);

        mToolbar = findViewById(R.id.mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lin_seven = findViewById(R.id.img_sevenwonder);
        // The view with id img_PakistanPanaroma is held in lin_famousplace, and ButtonClick maps
        // that id to famousplaces, not to Pakistan; the Pakistan entry is lin_pakistanPanorama.
        lin_famousplace = findViewById(R.id.img_PakistanPanaroma);
        lin_IndiaPan = findViewById(R.id.lin_indiapan);
        lin_Iranpan = findViewById(R.id.lin_iranpan);
        lin_pak = findViewById(R.id.lin_pakistanPanorama);
        lin_Bangla = findViewById(R.id.lin_Bangladesh);
        lin_Usa = findViewById(R.id.lin_usapan);
        lin_Thiland = findViewById(R.id.lin_thipan);


        // interstillar ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobIntersterial));

        // The first interstitial load starts here so it can be ready by the first tap; ButtonClick
        // checks isLoaded before showing it.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Code to get the Google ads
        main_adview = findViewById(R.id.main_AdView);
        AdRequest request = new AdRequest.Builder().build();
        main_adview.loadAd(request);
        // The banner is requested before the listener is attached; the listener only sets the view
        // visible on load, so if no ad arrives the view keeps the visibility the layout gave it.
        main_adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                main_adview.setVisibility(View.VISIBLE);
            }
        });


// Code to get the Google ads
        adViewBottom = findViewById(R.id.adView_bottom);
        AdRequest request1 = new AdRequest.Builder().build();
        adViewBottom.loadAd(request1);
        adViewBottom.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewBottom.setVisibility(View.VISIBLE);
            }
        });

    }



    /**
     * Click handler for the options. For example, a tap on lin_usapan sets USA. With a loaded
     * interstitial, the viewer starts only after the ad is closed; otherwise it starts at once
     * with the same extra.
     */
    public void ButtonClick(View view) {

        switch (view.getId()){

            case R.id.lin_Bangladesh:
                myCountryName = "Bangladesh";
                break;

            case R.id.lin_indiapan:
                myCountryName = "india";
                break;

            case R.id.lin_iranpan:
                myCountryName = "iran";
                break;

            case R.id.lin_thipan:
                myCountryName = "Thailand";
                break;

            case R.id.lin_usapan:
                myCountryName = "USA";
                break;

            case R.id.lin_pakistanPanorama:
                myCountryName = "Pakistan";
                break;

            case R.id.img_PakistanPanaroma:
                myCountryName = "famousplaces";
                break;

            case R.id.img_sevenwonder:
                myCountryName = "Sevenwonder";
                break;
        }


        // isLoaded is false while a request is pending or has failed, so those cases fall through
        // to the direct launch instead of waiting for an ad.
        if(mInterstitialAd!= null && mInterstitialAd.isLoaded()){

            mInterstitialAd.show();
            // The close listener is set after show() and replaced on every tap; it reads
            // myCountryName when the ad closes, which is the value set just above.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    Intent in = new Intent(MyPanoramaAct.this, MyPanoViewActivity.class);
                    in.putExtra("streetviewpanaroma", myCountryName);
                    startActivity(in);

                }
            });
        }else{

            Intent in = new Intent(MyPanoramaAct.this, MyPanoViewActivity.class);
            in.putExtra("streetviewpanaroma", myCountryName);
            startActivity(in);
        }


        // A fresh interstitial is requested after every tap, because a shown one is spent; this
        // runs right after show(), while the close callback for the current ad is still pending.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }
}
