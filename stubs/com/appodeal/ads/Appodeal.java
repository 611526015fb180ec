/*
 * Stand-in for the Appodeal ad SDK: no ad network is reachable here, so no ad ever loads and
 * nothing is shown.
 */
package com.appodeal.ads;

import android.app.Activity;

public final class Appodeal {

    public static final int INTERSTITIAL = 3;
    public static final int BANNER_VIEW = 64;

    private Appodeal() {
    }

    public static void initialize(Activity activity, String appKey, int adTypes, boolean consent) {
    }

    public static boolean isLoaded(int adTypes) {
        return false;
    }

    public static boolean show(Activity activity, int adTypes) {
        return false;
    }

    public static void setMrecViewId(int viewId) {
    }

    public static void setBannerViewId(int viewId) {
    }
}
