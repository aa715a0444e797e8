// Stand-in for Google Mobile Ads' ad views (an ad service, not rebuilt here): an empty layout
// that never loads an ad, so it keeps the visibility its layout gives it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    /**
     * Layout attributes such as adSize and adUnitId are ignored here, whereas the library reads
     * them.
     */
    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }
}
