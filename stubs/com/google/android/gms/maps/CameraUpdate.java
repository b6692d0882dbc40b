// Stand-in for the Google Maps camera move (com.google.android.gms.maps.CameraUpdate), written for
// this app: the target and zoom the map stand-in's camera moves to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
