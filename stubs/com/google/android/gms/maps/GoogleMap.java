// Stand-in for the Google Maps map object (com.google.android.gms.maps.GoogleMap), written for
// this app. It only keeps its camera: it starts over 0,0 at zoom 2, and moving it sets the target
// and zoom at once (there is nothing to animate).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {

    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);

    GoogleMap() {
    }

    public void animateCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
