/*
 * Stand-in for the Facebook Audience Network error that its listeners receive.
 */
package com.facebook.ads;

public final class AdError {
}
