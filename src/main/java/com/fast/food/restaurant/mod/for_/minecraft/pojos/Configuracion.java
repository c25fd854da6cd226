package com.fast.food.restaurant.mod.for_.minecraft.pojos;

import java.util.List;

/**
 * The remote config. Each row of an orders array lists ad ids for one screen: 0 Loading, 1 Main,
 * 2 Detail and Privacy, 3 Download, 4 Skins.
 */
public class Configuracion {
    private List<Publicidad> interstitials;
    private int[][] interstitialOrders;
    private List<Publicidad> banners;
    private int[][] bannerOrders;
    private boolean subscriptionEnabled;
    private boolean trialEnabled;
    private String purchaseButtonText;
    private List<ContentForMcpe> contents;
    private boolean premiumSkins;

    public List<Publicidad> getInterstitials() {
        return interstitials;
    }

    public int[][] getInterstitialOrders() {
        return interstitialOrders;
    }

    public List<Publicidad> getBanners() {
        return banners;
    }

    public int[][] getBannerOrders() {
        return bannerOrders;
    }

    public boolean isSubscriptionEnabled() {
        return subscriptionEnabled;
    }

    public boolean isTrialEnabled() {
        return trialEnabled;
    }

    public String getPurchaseButtonText() {
        return purchaseButtonText;
    }

    public List<ContentForMcpe> getContents() {
        return contents;
    }

    /** True when only premium users may download skins. */
    public boolean g() {
        return premiumSkins;
    }
}
