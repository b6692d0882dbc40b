// Stand-in for the Google Mobile Ads listener (com.google.android.gms.ads.AdListener), written for
// this app. The ad stand-ins never call it, since no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
