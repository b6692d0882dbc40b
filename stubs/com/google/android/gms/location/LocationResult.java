// Stand-in for Google Play services' location result
// (com.google.android.gms.location.LocationResult), written for this app. The location stand-in
// wraps each fix in one.
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public class LocationResult {

    private final List<Location> locations;

    LocationResult(Location location) {
        locations = Collections.singletonList(location);
    }

    public List<Location> getLocations() {
        return locations;
    }
}
