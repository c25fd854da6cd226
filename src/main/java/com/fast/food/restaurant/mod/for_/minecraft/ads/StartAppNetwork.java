/*
 * Adapts the StartApp SDK to the AdNetwork contract. Each load path initialises the SDK with the
 * Publicidad key and turns off the splash ad itself, so either path can run first. Banner load
 * results set the shared loaded flag that getView reads. Interstitial display, close and click
 * events are hooked up only when show passes a display listener.
 */
package com.fast.food.restaurant.mod.for_.minecraft.ads;

import android.app.Activity;
import android.view.View;

import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppNetwork extends AdNetwork {
    /**
     * Rebuilt on every loadBanner call; exposed through getView only once onReceiveAd has run.
     */
    private Banner banner;
    /**
     * Null until loadInterstitial runs, and show dereferences it without a check.
     */
    private StartAppAd interstitial;
    @Override
    public void loadBanner(final Activity activity, final Publicidad publicidad) {
        // Reset so that getView reports not-ready until this new banner is received.
        loaded = false;
        // The third init argument is true here and false on the interstitial path.
        StartAppSDK.init(activity, publicidad.getKey(), true);

        StartAppAd.disableSplash();

        // No placement id is set on the Banner itself; the key reaches the SDK only through init.
        banner = new Banner(activity);
        // This listener has no impression callback, so impressions come from getView alone.
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                loaded = true;
                bannerListener.onBannerLoaded(publicidad);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                bannerListener.onBannerFailed(publicidad);
            }

            @Override
            public void onClick(View view) {
                bannerListener.onBannerClicked(publicidad);
            }
        });
        banner.loadAd();
    }

    @Override
    public void loadInterstitial(final Activity activity, final Publicidad publicidad) {
        StartAppSDK.init(activity, publicidad.getKey(), false);

        StartAppAd.disableSplash();

        interstitial = new StartAppAd(activity);
        // Only receive and fail are handled at load time; the other interstitial events are
        // attached later in show.
        interstitial.loadAd(new AdEventListener() {
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                interstitialListener.onInterstitialLoaded(publicidad);
            }

            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                interstitialListener.onAdFailed(publicidad);
            }
        });
    }

    @Override
    public View getView(Publicidad publicidad) {
        // While loaded, every call reports an impression and returns the same Banner instance.
        if(loaded) {
            bannerListener.onAdImpression(publicidad);
            return banner;
        } else {
            bannerListener.onBannerNotReady(publicidad);
            return null;
        }
    }

    @Override
    public void show(final Publicidad publicidad) {
        // isReady gates showing. If the SDK then declines to display, adNotDisplayed reports
        // onAdFailed, the same event used for a load failure.
        if(interstitial.isReady()) {
            interstitial.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                    interstitialListener.onAdClosed(publicidad);
                }

                @Override
                public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    interstitialListener.onAdDisplayed(publicidad);
                }

                @Override
                public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
                    interstitialListener.onInterstitialClicked(publicidad);
                }

                @Override
                public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                    interstitialListener.onAdFailed(publicidad);
                }
            });
        } else {
            interstitialListener.onInterstitialNotReady(publicidad);
        }
    }
}
