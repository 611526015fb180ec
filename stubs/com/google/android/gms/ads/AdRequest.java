/*
 * Stand-in for a Google Mobile Ads request: no ad network is reachable here.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
