/*
 * Holds one static int that any class may read and change.
 */
package com.evdavia.live.streetview.maps.free.gpsnavigation.activities;

/**
 * Shared counter. MyFavourites tries an interstitial on leaving only when it is even.
 */
public class MyConstant {
    public static int count;
}
