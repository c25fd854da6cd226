// Stand-in for the AdMob SDK's AdView: a 50dp strip reading "Ad" that loads without network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adstubs.AdStrip;

public class AdView extends AdStrip {
    private AdListener listener;

    public AdView(Context context) {
        super(context, 0xFF1565C0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Reports loaded on the main looper. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        });
    }
}
