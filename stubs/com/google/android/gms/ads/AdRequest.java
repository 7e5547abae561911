/*
 * Stand-in for Google Mobile Ads, which is not served here and whose ad service is not rebuilt:
 * an ad request that carries nothing, as the stand-in asks no server.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * The flag is ignored here. The real builder sends it with the request.
         */
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
