// Stand-in for Google Mobile Ads' interstitial (no ad network here): a load never fills, so
// isLoaded() stays false, the listener's onAdLoaded is never called and nothing is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is dropped here; the real class needs it before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
