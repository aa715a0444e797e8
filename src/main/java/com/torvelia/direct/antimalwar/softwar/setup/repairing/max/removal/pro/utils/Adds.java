/*
 * Loads AdMob ads into banner and native express views, and loads and shows full-screen
 * interstitials. Each view method first attaches a listener that makes the view visible once an ad
 * arrives, then sends a default request, so the view keeps whatever visibility its layout gave it
 * until a load succeeds. Interstitials use one static instance that each call replaces, and its
 * listener shows the ad as soon as loading finishes.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;

public class Adds
{
    /**
     * Replaced on every InterstitialAdd call, so only the most recently created interstitial can
     * be shown.
     */
    private static InterstitialAd mInterstitialAd;
    public static void BannerAdd(final AdView adView)
    {
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    public static void NativeAddLarge(final NativeExpressAdView adView)
    {
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static void NativeAddMedium(final NativeExpressAdView adView)
    {
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public static void InterstitialAdd(Context context)
    {
        mInterstitialAd = new InterstitialAd(context);
        // The ad unit id comes from the interstitialAds string resource.
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitialAds));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                // Shows the ad right when loading completes, with no user action in between.
                showInterstitial();
            }
        });
    }
    private static void showInterstitial()
    {
        // Calling show before an ad is ready would do nothing useful, so it is skipped.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();

        }
    }
}
