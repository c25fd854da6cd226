// Stand-in for the Appnext SDK's BannerListener (a class: callers call super).
package com.appnext.banners;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

public class BannerListener {
    public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {
    }

    public void onError(AppnextError error) {
    }

    public void onAdClicked() {
    }

    public void adImpression() {
    }
}
