/*
 * Adapts the Appnext SDK to the AdNetwork contract. A BannerView and an Interstitial are created
 * per load call and keyed by the Publicidad key as the placement id. Their callbacks forward to
 * the inherited listeners with the same Publicidad. The banner's load callback sets the shared
 * loaded flag that getView reads. show relies on the SDK's own loaded state instead.
 */
package com.fast.food.restaurant.mod.for_.minecraft.ads;

import android.app.Activity;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;

public class AppnextNetwork extends AdNetwork {
    /**
     * Replaced on every loadBanner call; only returned by getView after its onAdLoaded has set
     * loaded.
     */
    private BannerView banner;
    /**
     * Null until loadInterstitial has run, and show dereferences it without a check.
     */
    private Interstitial interstitial;
    @Override
    public void loadBanner(final Activity activity, final Publicidad publicidad) {
        // Reset first, so from here until the new banner loads, getView returns null and reports
        // onBannerNotReady.
        loaded = false;
        banner = new BannerView(activity);
        banner.setPlacementId(publicidad.getKey());
        banner.setBannerSize(BannerSize.BANNER);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void adImpression() {
                super.adImpression();
                // SDK impressions are forwarded here, and getView reports another impression each
                // time it hands out the view.
                bannerListener.onAdImpression(publicidad);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bannerListener.onBannerClicked(publicidad);
            }

            @Override
            public void onAdLoaded(String bannerID, AppnextAdCreativeType creativeType) {
                super.onAdLoaded(bannerID, creativeType);
                loaded = true;
                bannerListener.onBannerLoaded(publicidad);
            }

            @Override
            public void onError(AppnextError appnextError) {
                super.onError(appnextError);
                bannerListener.onBannerFailed(publicidad);
            }
        });
        // A default-constructed request is sent, with no extra targeting or options.
        BannerAdRequest b = new BannerAdRequest();
        banner.loadAd(b);
    }

    @Override
    public void loadInterstitial(final Activity activity, final Publicidad publicidad) {
        interstitial= new Interstitial(activity, publicidad.getKey());
        interstitial.loadAd();
        // Error, close, click and load callbacks are each registered right after loadAd is called.
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // The error text s is dropped; the listener receives only the Publicidad.
                interstitialListener.onAdFailed(publicidad);
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                interstitialListener.onAdClosed(publicidad);
            }
        });
        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
                interstitialListener.onInterstitialClicked(publicidad);
            }
        });
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String s, AppnextAdCreativeType appnextAdCreativeType) {
                interstitialListener.onInterstitialLoaded(publicidad);
            }
        });
    }

    @Override
    public View getView(Publicidad publicidad) {
        // While loaded, each call reports an impression and returns the same BannerView instance.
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
        // onAdDisplayed is sent as soon as showAd is called, not from an Appnext callback.
        if (interstitial.isAdLoaded()) {
            interstitial.showAd();
            interstitialListener.onAdDisplayed(publicidad);
        } else {
            interstitialListener.onInterstitialNotReady(publicidad);
        }
    }
}
