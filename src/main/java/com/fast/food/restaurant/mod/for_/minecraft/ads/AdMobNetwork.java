package com.fast.food.restaurant.mod.for_.minecraft.ads;

import android.app.Activity;
import android.view.View;

import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps one AdView and one InterstitialAd. Each load call replaces the previous object, and its
 * callbacks report the Publicidad given to that call.
 */
public class AdMobNetwork extends AdNetwork {
    private AdView banner;
    private InterstitialAd interstitial;//Intersticial
    @Override
    public void loadBanner(final Activity activity, final Publicidad publicidad) {
        loaded = false;
        banner = new AdView(activity);
        banner.setAdSize(AdSize.m);
        banner.setAdUnitId(publicidad.a());
        banner.setAdListener(new AdListener(){
            @Override
            public void A() {
                super.A();
                bannerListener.onAdLeftApplication(publicidad);
            }

            @Override
            public void C(int i) {
                super.C(i);
                bannerListener.onBannerFailed(publicidad);
            }

            @Override
            public void H() {
                super.H();
                bannerListener.onAdImpression(publicidad);
            }

            @Override
            public void L() {
                super.L();
            }

            @Override
            public void O() {
                super.O();
                // The flag is set before the listener runs, so a getView call made from inside
                // onBannerLoaded already returns the banner.
                loaded=true;
                bannerListener.onBannerLoaded(publicidad);
            }

            @Override
            public void P() {
                super.P();
                bannerListener.onBannerClicked(publicidad);
            }

            @Override
            public void o() {
                super.o();
                bannerListener.onBannerClicked(publicidad);
            }
        });
        AdRequest.Builder request = new AdRequest.Builder();
        request.c("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adrequest = request.build();
        banner.loadAd(adrequest);
    }

    @Override
    public void loadInterstitial(final Activity activity, final Publicidad publicidad) {
        //Preparamos el intersticial para cargar
        interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(publicidad.a());
        AdRequest adrequest = new AdRequest.Builder().build();
        interstitial.loadAd(adrequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void A() {
                interstitialListener.onAdClosed(publicidad);
            }

            @Override
            public void C(int i) {
                super.C(i);
                interstitialListener.onAdFailed(publicidad);
            }

            @Override
            public void O() {
                interstitialListener.onInterstitialLoaded(publicidad);
            }

            @Override
            public void o() {
                interstitialListener.onInterstitialClicked(publicidad);
            }
        });
    }

    /**
     * Returns null until a banner has loaded. Each non-null return reports an impression, in
     * addition to any the banner listener above sends.
     */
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

    /**
     * loadInterstitial must have run first, since the interstitial field is read without a null
     * check. onAdDisplayed is sent right after the show call, not from an SDK callback.
     */
    @Override
    public void show(Publicidad publicidad) {
        if (interstitial.b()) {
            interstitial.i();
            interstitialListener.onAdDisplayed(publicidad);
        } else {
            interstitialListener.onInterstitialNotReady(publicidad);
        }
    }
}
