/*
 * Callback interface that receives a single Location once one has been obtained.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

import android.location.Location;

public interface LocationCallback {
    void gotLocation(Location location);
}
