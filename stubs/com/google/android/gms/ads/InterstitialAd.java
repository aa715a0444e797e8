// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt here): a request
// is taken and never served, so isLoaded() stays false and the listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * This does nothing here, whereas the library shows a loaded ad full screen.
     */
    public void show() {
    }
}
