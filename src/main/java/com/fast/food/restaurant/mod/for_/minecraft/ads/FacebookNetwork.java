/*
 * Adapts the Facebook Audience Network SDK to the AdNetwork contract, keyed by the Publicidad key
 * as placement id. Each load call builds a new AdView or InterstitialAd, and its listener is
 * passed in through the load config before loadAd. Banner success sets the shared loaded flag that
 * getView checks. Interstitial lifecycle events, including display and dismissal, come from SDK
 * callbacks, so show only starts the display.
 */
package com.fast.food.restaurant.mod.for_.minecraft.ads;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;

public class FacebookNetwork extends AdNetwork {
    /**
     * Rebuilt on each loadBanner; getView returns it only while loaded is true.
     */
    private AdView banner;
    /**
     * Stays null until loadInterstitial runs; show checks for that.
     */
    private InterstitialAd interstitial;
    @Override
    public void loadBanner(final Activity activity, final Publicidad publicidad) {
        // Cleared before the new view is built, so a reload hides any earlier banner from getView
        // until this one loads.
        loaded = false;
        // BANNER_HEIGHT_50 requests a banner 50 dp high.
        banner = new AdView(activity, publicidad.getKey(), AdSize.BANNER_HEIGHT_50);
        banner.loadAd(
                banner.buildLoadAdConfig().withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked(Ad ad) {
                        bannerListener.onBannerClicked(publicidad);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        loaded = true;
                        bannerListener.onBannerLoaded(publicidad);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        bannerListener.onBannerFailed(publicidad);
                    }

                    // SDK impressions are not forwarded; getView reports impressions on its own.
                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                })
                .build());
    }

    @Override
    public void loadInterstitial(final Activity activity, final Publicidad publicidad) {
        interstitial = new InterstitialAd(activity, publicidad.getKey());
        // Unlike the other networks, onAdDisplayed comes from the SDK's onInterstitialDisplayed
        // callback, so show does not report it itself.
        InterstitialAd.InterstitialLoadAdConfig config2 = interstitial.buildLoadAdConfig().withAdListener(new InterstitialAdExtendedListener() {
            @Override
            public void onAdClicked(Ad ad) {
                interstitialListener.onInterstitialClicked(publicidad);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialListener.onInterstitialLoaded(publicidad);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                interstitialListener.onAdFailed(publicidad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialListener.onAdClosed(publicidad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                interstitialListener.onAdDisplayed(publicidad);
            }

            // The activity-destroyed, logging and rewarded callbacks are required by the interface
            // but forward nothing.
            @Override
            public void onInterstitialActivityDestroyed() {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedAdCompleted() {

            }

            @Override
            public void onRewardedAdServerFailed() {

            }

            @Override
            public void onRewardedAdServerSucceeded() {

            }
        }).build();
        interstitial.loadAd(config2);
    }

    @Override
    public View getView(Publicidad publicidad) {
        if(loaded) {
            bannerListener.onAdImpression(publicidad);
            return banner;
        } else {
            bannerListener.onBannerNotReady(publicidad);
            return null;
        }
    }

    @Override
    public void show(Publicidad publicidad) {
        // The null check lets show be called before any loadInterstitial. It reports
        // onInterstitialNotReady instead of throwing.
        if (interstitial != null && interstitial.isAdLoaded()) {
            interstitial.show();
        } else {
            interstitialListener.onInterstitialNotReady(publicidad);
        }
    }
}
