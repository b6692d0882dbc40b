/*
 * Geocodes a place name off the main thread, keeping the first match. On the main thread it then
 * moves MapActivity's map camera there, or shows a toast when nothing was found.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.evdavia.live.streetview.maps.free.gpsnavigation.R;

import java.io.IOException;
import java.util.List;

public class MyGeoTask extends AsyncTask<String, Void, Address>
{
    private final MapActivity mMapActivity;
    public MyGeoTask(MapActivity activity)
    {
        mMapActivity = activity;
    }

    protected Address doInBackground(String... params)
    {
        Geocoder geocoder = new Geocoder(mMapActivity);
        List<Address> addresses = null;
        try {
            // At most one result is requested. An IOException, such as no network, leaves
            // addresses null, so the task returns null.
            addresses = geocoder.getFromLocationName(params[0], 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses == null || addresses.isEmpty()) {
            return null;
        }
        return addresses.get(0);
    }

    protected void onPostExecute(Address address)
    {
        if (address == null) {
            Toast.makeText(mMapActivity.getBaseContext(),
                    R.string.no_location_found, Toast.LENGTH_SHORT).show();
        } else {
            mMapActivity.getMap().animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            new LatLng(address.getLatitude(),
                                    address.getLongitude()),
                            Math.max(10.0f, mMapActivity.getMap()
                                    .getCameraPosition().zoom)));
        }
    }
}
