// Stand-in for the Google Mobile Ads full-screen ad (com.google.android.gms.ads.InterstitialAd),
// written for this app. No ad ever loads: isLoaded() is always false, show() does nothing and the
// listener is never called, so every screen takes its no-ad path.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void setAdListener(AdListener listener) {
    }
}
