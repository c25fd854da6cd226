// Stand-in for the Facebook Audience Network SDK's AdView: a 50dp strip reading "Ad" that loads
// without network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adstubs.AdStrip;

public class AdView extends AdStrip implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context, 0xFF283593);
    }

    /** The load config; it builds itself. */
    public static class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener adListener) {
            listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /** Reports loaded to the config's listener on the main looper. */
    public void loadAd(final AdViewLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                config.listener.onAdLoaded(AdView.this);
            }
        });
    }
}
