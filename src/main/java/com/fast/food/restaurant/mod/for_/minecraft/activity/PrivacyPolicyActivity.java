/*
 * Shows the privacy policy page from a string resource in a WebView with JavaScript on and
 * scheduled primary ads.
 */
package com.fast.food.restaurant.mod.for_.minecraft.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.fast.food.restaurant.mod.for_.minecraft.R;

public class PrivacyPolicyActivity extends AdBaseActivity {

    @Override
    @SuppressLint({"MissingSuperCall"})
    protected void onCreate(Bundle savedInstanceState) {
        super.setupActivity(savedInstanceState, R.layout.activity_privacy, 2);
        // Settings are applied after loadUrl has been issued. An exception here is only printed,
        // so ad scheduling below still runs.
        try {
            WebView webView = (WebView) findViewById(R.id.webView);
            webView.loadUrl(getString(R.string.privacy_policy_url));
            webView.clearCache(true);
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            scheduleDelayedPrimaryAd();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
