// Stand-in for Google Play services' location callback
// (com.google.android.gms.location.LocationCallback), written for this app. The app extends it to
// receive each fix the location stand-in passes on.
package com.google.android.gms.location;

public abstract class LocationCallback {

    public abstract void onLocationResult(LocationResult locationResult);
}
