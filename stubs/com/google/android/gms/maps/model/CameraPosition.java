// Stand-in for the Google Maps camera position (com.google.android.gms.maps.model.CameraPosition),
// written for this app: where the map stand-in's camera points and how far it is zoomed.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
