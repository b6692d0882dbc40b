// Stand-in for the Google Maps fragment (com.google.android.gms.maps.SupportMapFragment), written
// for this app. It shows a plain coloured surface (no tiles) and holds one GoogleMap, which
// getMapAsync hands over at once, during the call.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View surface = new View(inflater.getContext());
        surface.setBackgroundColor(Color.rgb(170, 210, 160));
        return surface;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // The callback runs even before the fragment has a view, while the Maps SDK waits until
        // its map is ready.
        callback.onMapReady(map);
    }
}
