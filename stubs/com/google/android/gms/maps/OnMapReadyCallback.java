// Stand-in for the Google Maps ready callback (com.google.android.gms.maps.OnMapReadyCallback),
// written for this app. SupportMapFragment's stand-in calls it with its map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
