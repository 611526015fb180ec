/*
 * Stand-in for the Facebook Audience Network native ad container; the app only declares a field
 * of it.
 */
package com.facebook.ads;

public final class NativeAdLayout {
}
