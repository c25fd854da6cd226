/*
 * Receives ad events from every AdNetwork implementation, each tagged with the Publicidad that was
 * loaded. Banner and interstitial listeners share this one interface. Each network calls only the
 * subset of methods that matches its events.
 */
package com.fast.food.restaurant.mod.for_.minecraft.listeners;

import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;

public interface AdEventListener2 {
    void onAdFailed(Publicidad publicidad);
    void onAdClosed(Publicidad publicidad);
    void onAdImpression(Publicidad publicidad);
    void onAdDisplayed(Publicidad publicidad);
    void onInterstitialClicked(Publicidad publicidad);
    void onInterstitialLoaded(Publicidad publicidad);
    void onAdLeftApplication(Publicidad publicidad);
    void onBannerFailed(Publicidad publicidad);
    void onBannerNotReady(Publicidad publicidad);
    void onInterstitialNotReady(Publicidad publicidad);
    void onBannerClicked(Publicidad publicidad);
    void onBannerLoaded(Publicidad publicidad);
}
