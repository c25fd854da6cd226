// Stand-in for the AdMob SDK's MobileAds: initialisation without network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.d0.b_2;
import com.google.android.gms.ads.d0.c_2;

public class MobileAds {
    public static void a(Context context) {
    }

    /** Reports the initialisation as complete on the main looper. */
    public static void b(Context context, final c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new b_2());
            }
        });
    }
}
