/*
 * Application entry point: it initializes the Mobile Ads SDK, then creates the AppOpenManager,
 * which registers itself, so no reference needs keeping.
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

public class BaseApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
        new AppOpenManager(this);
    }
}
