// Stand-in for the Google VR panorama load listener
// (com.google.vr.sdk.widgets.pano.VrPanoramaEventListener), written for this app. The app extends
// it; VrPanoramaView's stand-in calls it after each load.
package com.google.vr.sdk.widgets.pano;

public class VrPanoramaEventListener {

    public void onLoadSuccess() {
    }

    public void onLoadError(String errorMessage) {
    }
}
