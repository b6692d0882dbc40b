// Stand-in for Google Play services' location request
// (com.google.android.gms.location.LocationRequest), written for this app. The location stand-in
// passes on every fix, so the interval and priority are accepted but not used.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 1;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
