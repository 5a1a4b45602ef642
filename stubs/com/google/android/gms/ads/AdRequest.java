// Stand-in for Google Mobile Ads, which no registry here serves and which needs an ad network:
// a request carries nothing, as no ad is ever fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        /**
         * No options exist, unlike the real Builder's addKeyword.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
