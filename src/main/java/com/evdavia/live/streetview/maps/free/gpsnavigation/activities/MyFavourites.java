/*
 * Lists saved places from DatabaseHelper in a RecyclerView through MyFavAdapter. It also shows a
 * banner and preloads an interstitial that may appear on leaving. The last known device position
 * is stored in static latLng_Source. viewAll copies every row into MyModelList and hands that same
 * list to the adapter, which deletes from it. txt_noData is static so the adapter can reveal the
 * empty state. onCreate must set txt_noData and myDb before viewAll runs.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;
import com.evdavia.live.streetview.maps.free.gpsnavigation.classes.DatabaseHelper;

import java.util.ArrayList;

public class MyFavourites extends AppCompatActivity {


    /**
     * lat and lon are overwritten for each row in viewAll, so after loading they hold the last
     * row's values.
     */
    public static Double lat_source, lon_source,lat,lon;
   /**
    * The adapter receives this exact list, so its deletions show up here too.
    */
   public ArrayList<MyFavModel> MyModelList = new ArrayList<>();
    MyFavAdapter adapter;
    Integer ID;
    String placeName,address,date_time;
    private static final int PERMISSION_REQUEST_FINE_LOCATION = 101;
   Toolbar mToolbar;
   private RecyclerView recyclerView;
    /**
     * This field is filled asynchronously and stays null until a location arrives. Being static,
     * it can keep a value from an earlier instance.
     */
    public static LatLng latLng_Source;
    LocationRequest locationRequest;
    /**
     * This points at the view of the most recently created instance.
     */
    public static TextView txt_noData;
    DatabaseHelper myDb;
    private FusedLocationProviderClient fusedLocationProviderClient;
    InterstitialAd mInterstitialAd;
    AdView main_Adview;
    LocationCallback locationCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favourites);
        // This must be set before viewAll, which may make the view visible.
        txt_noData = findViewById(R.id.txt_noData);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobIntersterial));
        AdRequest request_inter = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(request_inter);
        locationRequest= new LocationRequest();
        // The interval is in milliseconds, so 5000 means every 5 seconds.
        locationRequest.setInterval(5000);

        mToolbar = findViewById(R.id.mToolbar);
        mToolbar.setNavigationIcon(R.drawable.arrow);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The interstitial is tried only when MyConstant.count is even. E.g. 4 may show
                // the ad, while 3 finishes directly.
                if (MyConstant.count % 2 == 0) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // Finishing waits for onAdClosed, so the activity stays behind the ad
                        // until the user dismisses it.
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                super.onAdClosed();
                                MyFavourites.this.finish();
                            }
                        });


                    } else {
                        // When no ad is ready, another is requested and the screen finishes at
                        // once rather than waiting.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        MyFavourites.this.finish();
                    }
                } else {
                    MyFavourites.this.finish();
                }

            }
        });

        main_Adview = findViewById(R.id.my_main_adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        main_Adview.loadAd(adRequest);
        main_Adview.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                main_Adview.setVisibility(View.VISIBLE);
            }
        });

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(MyFavourites.this);
        // getLastLocation returns a cached fix and can succeed with null. Passing the activity
        // ties the listener to its lifecycle.
        fusedLocationProviderClient.getLastLocation()
                .addOnSuccessListener(MyFavourites.this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            latLng_Source = new LatLng(location.getLatitude(), location.getLongitude());

                        }
                    }
                });
        recyclerView = findViewById(R.id.recycler_fav);
        myDb = new DatabaseHelper(this);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // viewAll runs after the layout manager and myDb are set, since it attaches the adapter
        // and reads the database.
        viewAll();

    }

    @Override
    public void onBackPressed() {
        // The back key applies the same ad policy as the toolbar arrow.
        if (MyConstant.count % 2 == 0) {
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        super.onAdClosed();
                        MyFavourites.this.finish();
                    }
                });


            } else {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                MyFavourites.this.finish();
            }
        } else {
            MyFavourites.this.finish();
        }

    }
    /**
     * Only the GPS provider is checked. When it is off, a dialog whose OK button just dismisses it
     * is shown, and false is returned right away without waiting for the user.
     */
    public boolean checkLocEnabled() {
        boolean LocEnabled;
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocEnabled = false;
            Dialog dialog = new Dialog(MyFavourites.this);
            dialog.setContentView(R.layout.location_enable);
            dialog.show();
            final Button btn_ok = dialog.findViewById(R.id.btn_ok);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            LocEnabled = true;
        }
        return LocEnabled;
    }
    public void viewAll() {
        // Columns are read by index: 0 ID, 1 latitude, 2 longitude, 3 address, 4 place name, 5
        // date-time. This depends on the column order of DatabaseHelper's query.
        Cursor cursor = myDb.getAllData();
        // With no rows, the no-data text is shown and no adapter is attached, so the list stays
        // empty.
        if (cursor.getCount() == 0) {
            txt_noData.setVisibility(View.VISIBLE);
            cursor.close();
            return;
        }
        while (cursor.moveToNext()) {
         ID   = cursor.getInt(0);
            lat = cursor.getDouble(1);
            lon=cursor.getDouble(2);
           placeName=cursor.getString(4);
           address=cursor.getString(3);
           date_time=cursor.getString(5);
            // The constructor takes address before place, matching columns 3 and 4 read above.
            MyModelList.add(new MyFavModel(lat, lon,address,placeName,date_time,ID));

        }
        cursor.close();
        adapter = new MyFavAdapter(MyModelList, MyFavourites.this);
        recyclerView.setAdapter(adapter);

    }



}
