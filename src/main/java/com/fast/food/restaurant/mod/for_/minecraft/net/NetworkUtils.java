package com.fast.food.restaurant.mod.for_.minecraft.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /** True when the active network is connected. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** True while a proxy is set for the app's traffic. */
    public static boolean isConnectionBlocked() {
        return System.getProperty("http.proxyHost") != null || System.getProperty("https.proxyHost") != null;
    }
}
