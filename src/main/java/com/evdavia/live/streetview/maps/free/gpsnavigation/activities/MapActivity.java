/*
 * Hosts a Google map with a place search and a save button. The map arrives asynchronously through
 * getMapAsync and is kept in mMap. Search hands the typed text to MyGeoTask, which reaches the map
 * through getMap(). Save reads the camera centre through getMap(), so it needs onMapReady to have
 * run, then reverse-geocodes that point and stores it in the favourites table with the typed name
 * and the current time.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;
import com.evdavia.live.streetview.maps.free.gpsnavigation.classes.DatabaseHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Map with a place search. Save stores the map's centre under the typed name as a favourite.
 */
public class MapActivity extends AppCompatActivity {

    Toolbar mToolbar;
    EditText et_placeName;
    /**
     * Set only in onMapReady; other code reaches it through getMap().
     */
    GoogleMap mMap;
    /**
     * One helper for the whole activity, used only by the save button.
     */
    DatabaseHelper myDb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        mToolbar = findViewById(R.id.mToolbar);
        mToolbar.setTitle("Search Map");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setSupportActionBar(mToolbar);
        // The navigation arrow closes this screen and returns to the one that opened it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myDb = new DatabaseHelper(this);
        et_placeName = findViewById(R.id.et_placeName);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The callback runs later on the main thread; until it does, getMap() returns null.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mMap = googleMap;
            }
        });

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity itself is passed so the task can reach the map; the text goes
                // unchanged, so it may be empty.
                new MyGeoTask(MapActivity.this).execute(et_placeName.getText().toString());
            }
        });

        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The point saved is the centre of the current view, not the device's location.
                LatLng target = getMap().getCameraPosition().target;
                // The address line of the first match for the centre, empty when there is none.
                String address = "";
                try {
                    // maxResults of 1, since only the first match's first address line is kept.
                    List<Address> addresses = new Geocoder(MapActivity.this).getFromLocation(target.latitude, target.longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        address = addresses.get(0).getAddressLine(0);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Day-month-year followed by 24-hour hours and minutes, formatted in the device's
                // default locale and stored as text.
                String date_time = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault()).format(new Date());
                // Arguments follow insertData's order (latitude, longitude, address, place,
                // date_time); the typed name becomes the place and may be empty.
                myDb.insertData(target.latitude, target.longitude, address, et_placeName.getText().toString(), date_time);
                Toast.makeText(MapActivity.this, "Saved to favourites", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The map whose camera MyGeoTask moves. Null until the map is ready.
     */
    public GoogleMap getMap() {
        return mMap;
    }
}
