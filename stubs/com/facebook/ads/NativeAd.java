/*
 * Stand-in for the Facebook Audience Network native ad; the app only declares a field of it.
 */
package com.facebook.ads;

public final class NativeAd {
}
