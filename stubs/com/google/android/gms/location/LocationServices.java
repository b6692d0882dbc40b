// Stand-in for Google Play services' location entry point
// (com.google.android.gms.location.LocationServices), written for this app. The client it gives
// hands on to the platform's LocationManager instead of the Google Play services app.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
