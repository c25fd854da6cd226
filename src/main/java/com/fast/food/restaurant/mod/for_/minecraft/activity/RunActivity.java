/*
 * Splash screen that requests a portrait app-open ad as soon as it is created. A loaded ad is
 * shown at once. After the ad is dismissed or fails to show, or the load fails, the start button
 * is revealed after a fade. The button opens Loading and closes this screen.
 */
package com.fast.food.restaurant.mod.for_.minecraft.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fast.food.restaurant.mod.for_.minecraft.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class RunActivity extends AppCompatActivity {

    /**
     * Set to wall-clock milliseconds when an ad arrives.
     */
    private long adLoadTime;
    private AppOpenAd.AppOpenAdLoadCallback openAdCallback;
    private AppOpenAd openAd = null;
    /**
     * Static, so the flag is shared by every RunActivity in the process. Only a dismissal resets
     * it.
     */
    private static boolean adShowing = false;

    /**
     * The image starts fading in at once. 1500 ms later the button, title and policy text appear
     * and the image is hidden. The Handler posts on the thread that calls this.
     */
    private void showStartButton() {
        ImageView imageViewPerrito = findViewById(R.id.imagenPerrito);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Button btnPlay = findViewById(R.id.btnPlay);
                TextView textoTitulo = findViewById(R.id.textoTitulo);
                TextView textoPrivacyPoliyc = findViewById(R.id.textoPrivacyPoliyc);
                btnPlay.setVisibility(View.VISIBLE);
                textoTitulo.setVisibility(View.VISIBLE);
                textoPrivacyPoliyc.setVisibility(View.VISIBLE);
                imageViewPerrito.setVisibility(View.GONE);
                btnPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openLoadingScreen();
                    }
                });
            }
        }, 1500);
        imageViewPerrito.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
    }

    private void openLoadingScreen() {
        startActivity(new Intent(this, Loading.class));
        // finish removes the splash, so going back from Loading does not return here.
        finish();
    }

    public boolean isAdLoaded() {
        return this.openAd != null;
    }

    public void showOpenAd() {
        // With an ad already on screen or none loaded, the ad is skipped and the start button is
        // scheduled instead.
        if (adShowing || !isAdLoaded()) {
            showStartButton();
            return;
        }
        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dropping the reference makes isAdLoaded false, so this ad is not shown again.
                openAd = null;
                adShowing = false;
                showStartButton();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // The start button is still revealed, so the user can go on without the ad.
                showStartButton();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                adShowing = true;
            }
        };
        this.openAd.show(this, fullScreenContentCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_run);
        // Assigned before the load call below, which takes it as its callback.
        this.openAdCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                System.out.println("ERROR OPEN AD");
                showStartButton();
            }

            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                openAd = ad;
                adLoadTime = new Date().getTime();
                System.out.println("LOAD OPEN AD");
                showOpenAd();
            }
        };
        // Whichever callback fires, showStartButton is eventually reached, either directly or
        // through showOpenAd.
        AppOpenAd.load(this, getResources().getString(R.string.open_ad_id), new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.openAdCallback);
    }
}
