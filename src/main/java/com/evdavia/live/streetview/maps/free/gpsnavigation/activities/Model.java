/*
 * Holds one category's display name, which doubles as the map search query, and its drawable id.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

/**
 * One nearby-places category: its name and icon.
 */
public class Model {

    public String name;
    public int image;

    public Model(String name, int image) {
        this.name = name;
        this.image = image;
    }
}
