// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt here): no ad is ever
// served, so onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * Only onAdLoaded exists here. The library's class also has onAdFailedToLoad, onAdOpened and
     * onAdClosed.
     */
    public void onAdLoaded() {
    }
}
