// Stand-in for the StartApp SDK's Banner: a 50dp strip reading "Ad" that loads without network.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adstubs.AdStrip;

public class Banner extends AdStrip {
    private BannerListener listener;

    public Banner(Context context) {
        super(context, 0xFF2E7D32);
    }

    public void setBannerListener(BannerListener bannerListener) {
        listener = bannerListener;
    }

    /** Reports the ad received on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(Banner.this);
            }
        });
    }
}
