/*
 * Stand-in for Google Mobile Ads, which is not served here and whose ad service is not rebuilt:
 * the callbacks of an ad load, doing nothing by default.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
