// Stand-in for the Appnext SDK's BannerView: a 50dp strip reading "Ad" that loads without network.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adstubs.AdStrip;

import com.appnext.core.AppnextAdCreativeType;

public class BannerView extends AdStrip {
    private String placementId;
    private BannerListener listener;

    public BannerView(Context context) {
        super(context, 0xFF6A1B9A);
    }

    public void setPlacementId(String id) {
        placementId = id;
    }

    public void setBannerSize(BannerSize size) {
    }

    public void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    /** Reports loaded on the main looper. */
    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(placementId, AppnextAdCreativeType.STATIC);
            }
        });
    }
}
