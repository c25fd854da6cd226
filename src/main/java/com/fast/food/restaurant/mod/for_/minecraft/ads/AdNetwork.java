/*
 * Defines the common shape of every ad network adapter: separate load calls for banners and
 * interstitials, plus getView and show to use them. It also holds the two listeners the adapters
 * report to, which must be set before loading.
 */
package com.fast.food.restaurant.mod.for_.minecraft.ads;

import android.app.Activity;
import android.view.View;

import com.fast.food.restaurant.mod.for_.minecraft.listeners.AdEventListener2;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;

public abstract class AdNetwork {
    /**
     * Both listeners start null and are dereferenced directly in subclass callbacks.
     */
    public AdEventListener2 interstitialListener = null;
    public AdEventListener2 bannerListener = null;
    /**
     * Each banner load clears this, and only its callbacks set it.
     */
    protected boolean loaded =false;

    public abstract void loadBanner(Activity activity, Publicidad publicidad);
    public abstract void loadInterstitial(Activity activity, Publicidad publicidad);
    public abstract View getView(Publicidad publicidad);
    public abstract void show(Publicidad publicidad);
}
