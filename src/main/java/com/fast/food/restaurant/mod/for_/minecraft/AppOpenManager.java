/*
 * Shows a Google Mobile Ads app-open ad each time the whole process returns to the foreground. The
 * constructor registers the instance for two kinds of events: per-activity callbacks keep
 * currentActivity pointing at the latest started or resumed activity, and process lifecycle events
 * send ON_START to showAdIfAvailable. A loaded ad is cached in appOpenAd together with its load
 * time. When the shown ad is dismissed, the cache is cleared and the next load starts. Any call
 * that cannot show an ad requests a load instead, so the cache refills for the next time the app
 * comes to the foreground.
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Supplies the Context and the ad unit string when loading; the constructor also uses it to
     * register the activity callbacks.
     */
    private final BaseApp application;

    private AppOpenAd appOpenAd = null;
    /**
     * Replaced on each loadAd call that gets past the availability check; when a load succeeds, it
     * writes appOpenAd and loadTime.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Milliseconds since the epoch at the last successful load, and 0 until then; while appOpenAd
     * is still null, isAdAvailable stays false.
     */
    private long loadTime = 0;
    /**
     * Activity the ad is shown over: set when an activity starts or resumes, and cleared when any
     * activity is destroyed.
     */
    private Activity currentActivity;

    /**
     * Static, so every instance shares it; it is set when the ad reaches full screen and cleared
     * on dismissal, which blocks a second show while one is on screen.
     */
    private static boolean isShowingAd = false;

    public AppOpenManager(BaseApp application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    // A loaded ad is only used while it is younger than the given number of hours.
    private boolean wasLoadedWithin(long numHours) {
        // 3600000 ms is one hour, so with 4 hours the limit is 14,400,000 ms: an ad loaded 3 h 59
        // min ago passes, and one loaded exactly 4 h ago does not.
        return new Date().getTime() - loadTime < numHours * 3600000;
    }

    public void loadAd() {
        // If an ad is still within its 4-hour window, the call returns without requesting another.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = new Date().getTime();
                    }

                    // A failed load leaves appOpenAd as it was; the next showAdIfAvailable call
                    // that cannot show will request again.
                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = createAdRequest();
        // The ad unit id comes from the open_ad_id string resource, and the ad is requested in
        // portrait orientation.
        AppOpenAd.load(
                this.application, this.application.getString(R.string.open_ad_id), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithin(4);
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The shown ad must be dropped before loadAd runs, so that
                            // isAdAvailable fails and a new ad is actually requested.
                            appOpenAd = null;
                            isShowingAd = false;
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError
                                          adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            // Shown over whichever activity the lifecycle callbacks recorded last.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // Every attempt that fails, including one blocked by an ad already on screen, still
            // asks for an ad; loadAd returns at once if a fresh one is cached.
            loadAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed activities become the target for the next show.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the target, even one that is not the current one.
        currentActivity = null;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs when the process as a whole moves to the foreground, not once for each activity.
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
