// Stand-in for Google Play services' fused location client
// (com.google.android.gms.location.FusedLocationProviderClient), written for this app. It hands on
// to the platform's LocationManager and its GPS provider: the last known location comes from it,
// and every fix it delivers reaches the callback as a one-fix LocationResult, on the given Looper
// or, for a null one, the main Looper. Removing the callback stops the fixes.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** A finished task holding the GPS provider's last known location, or null when it has none. */
    public Task<Location> getLastLocation() {
        return Tasks.forResult(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    /**
     * Passes on every GPS fix (no minimum time or distance), whatever the request's intervals and
     * priority.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback,
                                       Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(new LocationResult(location));
            }
        };
        listeners.put(callback, listener);
        // A null Looper falls back to the main Looper here, whereas Play services then delivers
        // callbacks on the calling thread's Looper.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener,
                looper != null ? looper : Looper.getMainLooper());
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
