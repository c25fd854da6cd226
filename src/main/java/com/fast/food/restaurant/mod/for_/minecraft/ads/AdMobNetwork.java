/*
 * Wraps the Google Mobile Ads SDK behind the AdNetwork contract. loadBanner builds a fresh AdView
 * and loadInterstitial builds a fresh InterstitialAd, and both use the Publicidad key as the ad
 * unit id. SDK callbacks are turned into AdEventListener2 calls tagged with that same Publicidad,
 * and a successful banner load sets the inherited loaded flag. getView and show then hand out the
 * banner or display the interstitial only after loading has succeeded; otherwise they report a
 * not-ready event. Both inherited listeners must be set before any load, because the callbacks use
 * them without null checks.
 */
package com.fast.food.restaurant.mod.for_.minecraft.ads;

import android.app.Activity;
import android.view.View;

import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobNetwork extends AdNetwork {
    /**
     * Replaced on every loadBanner call; getView hands it out only while loaded is true.
     */
    private AdView banner;
    /**
     * Null until the first loadInterstitial and recreated on each later call. show dereferences it
     * without a check, so loadInterstitial must run before show.
     */
    private InterstitialAd interstitial;//Intersticial
    @Override
    public void loadBanner(final Activity activity, final Publicidad publicidad) {
        // Cleared before the new view exists, so getView reports not-ready until this banner's
        // onAdLoaded, even if an earlier banner had loaded.
        loaded = false;
        banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(publicidad.getKey());
        banner.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A closed banner reaches the listener as onAdLeftApplication. The SDK's own
                // onAdLeftApplication below forwards nothing.
                bannerListener.onAdLeftApplication(publicidad);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                bannerListener.onBannerFailed(publicidad);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                bannerListener.onAdImpression(publicidad);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                loaded=true;
                bannerListener.onBannerLoaded(publicidad);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Both onAdOpened and onAdClicked map to onBannerClicked.
                bannerListener.onBannerClicked(publicidad);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                bannerListener.onBannerClicked(publicidad);
            }
        });
        AdRequest.Builder request = new AdRequest.Builder();
        // Adds a fixed device id as a test device for banner requests only; the interstitial
        // request below adds none.
        request.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adrequest = request.build();
        banner.loadAd(adrequest);
    }

    @Override
    public void loadInterstitial(final Activity activity, final Publicidad publicidad) {
        //Preparamos el intersticial para cargar
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(publicidad.getKey());
        AdRequest adrequest = new AdRequest.Builder().build();
        interstitial.loadAd(adrequest);

        // Closed, failed, loaded and clicked events are forwarded; every other interstitial event
        // keeps AdListener's default behaviour.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialListener.onAdClosed(publicidad);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitialListener.onAdFailed(publicidad);
            }

            @Override
            public void onAdLoaded() {
                interstitialListener.onInterstitialLoaded(publicidad);
            }

            @Override
            public void onAdClicked() {
                interstitialListener.onInterstitialClicked(publicidad);
            }
        });
    }

    @Override
    public View getView(Publicidad publicidad) {
        // Each call while loaded fires onAdImpression, in addition to the SDK impression forwarded
        // above, and returns the same AdView instance.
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
        // onAdDisplayed is reported straight after show() is called, not from an SDK callback.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitialListener.onAdDisplayed(publicidad);
        } else {
            interstitialListener.onInterstitialNotReady(publicidad);
        }
    }
}
