package com.fast.food.restaurant.mod.for_.minecraft;

import c.n.b_2;

import com.google.android.gms.ads.MobileAds;

public class BaseApp extends b_2 {

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.a(this);
        // The manager registers itself for callbacks in its constructor, so no reference needs to
        // be kept here.
        new AppOpenManager(this);
    }
}
