/*
 * Stand-in for Google Mobile Ads, which is not served here and whose ad service is not rebuilt:
 * the banner size that the app names.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no dimensions, unlike the real size.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
