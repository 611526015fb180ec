/*
 * Stand-in for the Facebook Audience Network interstitial: with no ad network reachable, it never
 * finishes loading, so isAdLoaded stays false, the listener is never called and nothing is shown.
 */
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
