// Stand-in for the AdMob SDK's app-open ad (shrunk name a): a() loads, b() shows (dismissed at once).
package com.google.android.gms.ads.y;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class a {
    /** The load callback: e(ad) loaded, d(error) failed. */
    public abstract static class a_2 {
        public void e(a ad) {
        }

        public void d(LoadAdError loadAdError) {
        }
    }

    /** Reports a new ad as loaded on the main looper. */
    public static void a(Context context, String adUnitId, AdRequest request, int orientation,
                         final a_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.e(new a());
            }
        });
    }

    /** Reports shown, then dismissed, on the main looper. */
    public void b(Activity activity, final FullScreenContentCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.c();
                callback.a();
            }
        });
    }
}
