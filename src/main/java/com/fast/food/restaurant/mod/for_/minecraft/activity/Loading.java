/*
 * Runs the launch screen: it fetches a JSON configuration, loads interstitial ads and, when the
 * configuration enables subscriptions, shows a purchase overlay, then opens MainActivity with the
 * raw configuration text and a premium flag. onCreate binds the views and calls loadConfig. Its
 * ConfigTask downloads and parses the configuration in the background, then calls dispose on the
 * UI thread. dispose loads each ad of the first interstitial order through the provider for its
 * network type. Provider callbacks record each ad's status in ads. Then either the first load or
 * the start button decides between showing a loaded ad and moving on.
 */
package com.fast.food.restaurant.mod.for_.minecraft.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fast.food.restaurant.mod.for_.minecraft.R;
import com.fast.food.restaurant.mod.for_.minecraft.ads.AdMobNetwork;
import com.fast.food.restaurant.mod.for_.minecraft.ads.AdNetwork;
import com.fast.food.restaurant.mod.for_.minecraft.ads.AdNetworkType;
import com.fast.food.restaurant.mod.for_.minecraft.ads.AppnextNetwork;
import com.fast.food.restaurant.mod.for_.minecraft.ads.FacebookNetwork;
import com.fast.food.restaurant.mod.for_.minecraft.ads.StartAppNetwork;
import com.fast.food.restaurant.mod.for_.minecraft.listeners.AdEventListener2;
import com.fast.food.restaurant.mod.for_.minecraft.listeners.Disposable;
import com.fast.food.restaurant.mod.for_.minecraft.net.ImageUrlBuilder;
import com.fast.food.restaurant.mod.for_.minecraft.net.NetworkUtils;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Configuracion;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.EstadoPublicidad;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import d.c.a.a.a.c_2;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Loading extends AppCompatActivity implements AdEventListener2, Disposable, c_2.c_3 {

    private ImageView startButton;
    private Button purchaseButton;
    private TextView priceText;
    private TextView trialText;
    private RelativeLayout overlayLayout;
    /**
     * Created in initBilling only when subscriptions are enabled, and null otherwise, which is why
     * onDestroy checks it.
     */
    private c_2 billing;
    /**
     * When true, hasLoadedAd and showAdOrContinue skip ads and the delay after the first load is 0
     * ms instead of 3500; it is also passed to MainActivity as IS_PREMIUM.
     */
    private boolean premium = false;
    /**
     * Ads of the chosen order, kept in that order; provider callbacks update each entry's status,
     * and showAdOrContinue reads it to pick what to show.
     */
    private List<Publicidad> ads;
    private VideoView videoView;
    /**
     * Every configured interstitial keyed by id, rebuilt on each fillAdList call.
     */
    private Map<Integer, Publicidad> adsById;
    /**
     * One provider per network type, replaced each time an ad of that type is loaded, so
     * showAdOrContinue shows through the last provider created for the type.
     */
    private AdNetwork admobProvider;
    private AdNetwork facebookProvider;
    private AdNetwork startAppProvider;
    private AdNetwork appnextProvider;
    private Configuracion config;
    /**
     * Raw configuration text from the successful fetch, passed to MainActivity as APP_C_KEY.
     */
    private String appKey = "";
    /**
     * Lets only the first loaded interstitial schedule the automatic show.
     */
    private boolean firstLoad = true;
    /**
     * True once the fetched configuration enables subscriptions; from then on a load triggers no
     * automatic show, and the start button decides instead.
     */
    private boolean configValid = false;


    /**
     * Starts the configuration fetch when the device is connected and not blocked. Otherwise it
     * shows the error dialog and a retry button, which repeats the same check before fetching the
     * same url.
     */
    private void loadConfig() {
        try {
            final String url = new ImageUrlBuilder(
                    getString(R.string.protocol_host))
                    .build(getString(R.string.config_file));
            if (NetworkUtils.isConnected(this) && !NetworkUtils.isConnectionBlocked()) {
                ConfigTask task = new ConfigTask();
                task.listener = this;
                task.execute(url);
            } else {
                showErrorDialog();
                // The retry button stays visible until a check passes; each failed retry only
                // shows the dialog again.
                final Button retryButton = (Button) findViewById(R.id.retry_button);
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isConnected(Loading.this) && !NetworkUtils.isConnectionBlocked()) {
                            retryButton.setVisibility(View.INVISIBLE);
                            final ConfigTask conf = new ConfigTask();
                            conf.listener = Loading.this;
                            conf.execute(url);
                        } else {
                            showErrorDialog();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while building the url or starting the task also ends in the error
            // dialog.
            showErrorDialog();
        }
    }

    // Picks the ad order at the given position (falling back to the first) and resolves its ids.
    private void fillAdList(int pos) {
        adsById = new HashMap<>();
        ads = new ArrayList<>();
        // An exception while reading the configuration is swallowed, leaving ads with whatever was
        // added before it, possibly nothing.
        try {
            for (Publicidad ad : config.getInterstitials()) {
                adsById.put(ad.getId(), ad);
            }
            // An out-of-range position falls back to order 0; with two orders, position 5 becomes
            // 0.
            if (pos >= config.getInterstitialOrders().length) {
                pos = 0;
            }
            int[] idsATransmitir = config.getInterstitialOrders()[pos];
            for (Integer id : idsATransmitir) {
                // An id missing from config.getInterstitials() is skipped.
                if (adsById.containsKey(id)) {
                    ads.add(adsById.get(id));
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Creates the billing helper and wires the two overlay buttons; it runs only when
     * subscriptions are enabled. The start button hides the overlay, then shows a loaded ad or
     * goes straight to MainActivity. The purchase button passes the product_id resource to
     * billing.K.
     */
    private void initBilling() {
        try {
            billing = new c_2(Loading.this, getResources().getString(R.string.licence_key), Loading.this);
            billing.x();
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overlayLayout.setVisibility(View.GONE);
                    if (hasLoadedAd()) {
                        showAdOrContinue();
                    } else {
                        openMainActivity();
                    }
                }
            });
            purchaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    billing.K(Loading.this, getResources().getString(R.string.product_id));
                }
            });
        } catch (Exception e) {
            Log.e("INIT BILLING PROCESSOR", e.getMessage());
        }
    }

    /**
     * Hands the raw configuration and the premium flag to MainActivity, then finishes this screen
     * so Back does not return to it.
     */
    private void openMainActivity() {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("APP_C_KEY", appKey);
        intent.putExtra("IS_PREMIUM", premium);
        startActivity(intent);
        finish();
    }

    /**
     * Each status callback sets the status on the object first, then writes the ad back at its own
     * index in ads.
     */
    private void replaceAd(Publicidad ad) {
        int posicion = ads.indexOf(ad);

        ads.set(posicion, ad);
    }

    @Override
    public void onAdFailed(Publicidad ad) {
        ad.setStatus(EstadoPublicidad.FAILED);
        replaceAd(ad);
        // The screen ends once every ad has failed; while one has not, it may still load. With
        // several ads this holds only when subscriptions are off, since the overlay leads on.
        boolean allFailed = true;
        for (Publicidad other : ads) {
            allFailed &= other.getStatus().equals(EstadoPublicidad.FAILED);
        }
        // Example: a single failed ad moves on at once, while three failed ads with subscriptions
        // enabled keep the screen for the start button.
        if (allFailed && (ads.size() == 1 || !configValid)) {
            openMainActivity();
        }
    }

    @Override
    public void onAdClosed(Publicidad ad) {
        ad.setStatus(EstadoPublicidad.CLOSED);
        replaceAd(ad);
        // Closing the shown interstitial always ends the screen.
        openMainActivity();
    }

    @Override
    public void onAdDisplayed(Publicidad ad) {
        ad.setStatus(EstadoPublicidad.SHOWED);
        replaceAd(ad);
    }


    @Override
    public void onInterstitialClicked(Publicidad ad) {
        ad.setStatus(EstadoPublicidad.OPENED);
        replaceAd(ad);
    }

    @Override
    public void onInterstitialLoaded(Publicidad ad) {
        ad.setStatus(EstadoPublicidad.LOADED);
        replaceAd(ad);
        // Only the first load, and only when subscriptions are off, schedules the automatic show:
        // 3500 ms later normally, or at once (0 ms) when premium, in which case showAdOrContinue
        // goes straight to MainActivity.
        if (firstLoad && !configValid) {
            firstLoad = false;
            if (premium) {
                new DelayTask().execute(0);
            } else {
                new DelayTask().execute(3500);
            }
        }
    }

    /**
     * Starts loading one ad through a new provider of its type, with this activity as the listener
     * for results. An unknown type string falls back to DUMMY, which matches no case, so that ad
     * is never loaded.
     */
    protected void loadAdProvider(Publicidad ad) {
        AdNetworkType adNetworkType;
        try {
            adNetworkType = AdNetworkType.valueOf(ad.getType());
        } catch (IllegalArgumentException e) {
            adNetworkType = AdNetworkType.DUMMY;
        }
        switch (adNetworkType) {
            case ADMOB:
                admobProvider = new AdMobNetwork();
                admobProvider.interstitialListener = this;
                admobProvider.loadInterstitial(this, ad);
                break;
            case STARTAPP:
                startAppProvider = new StartAppNetwork();
                startAppProvider.interstitialListener = this;
                startAppProvider.loadInterstitial(this, ad);
                break;
            case FACEBOOK:
                facebookProvider = new FacebookNetwork();
                facebookProvider.interstitialListener = this;
                facebookProvider.loadInterstitial(this, ad);
                break;
            case APPNEXT:
                appnextProvider = new AppnextNetwork();
                appnextProvider.interstitialListener = this;
                appnextProvider.loadInterstitial(this, ad);
                break;
        }
    }

    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.network_error_title));
        builder.setMessage(getString(R.string.network_error_message));
        // The OK button only dismisses the dialog and starts nothing.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Shows the first ad in list order whose status is LOADED, through the provider of its type,
     * then returns; MainActivity is left to the close callback. Premium users, and lists with
     * nothing loaded, go straight to MainActivity.
     */
    protected void showAdOrContinue() {
        if (!premium) {
            for (Publicidad ad : ads) {
                if (ad.getStatus().equals(EstadoPublicidad.LOADED)) {
                    AdNetworkType adNetworkType = AdNetworkType.valueOf(ad.getType());
                    switch (adNetworkType) {
                        case ADMOB:
                            admobProvider.show(ad);
                            break;
                        case STARTAPP:
                            startAppProvider.show(ad);
                            break;
                        case FACEBOOK:
                            facebookProvider.show(ad);
                            break;
                        case APPNEXT:
                            appnextProvider.show(ad);
                            break;
                    }
                    return;
                }
            }
        }
        openMainActivity();
    }

    /**
     * Logs the code it receives, then continues as the start button does: a loaded ad is shown,
     * otherwise MainActivity opens.
     */
    @Override
    public void o(int i, Throwable throwable) {
        Log.d("ERROR_BILLING", String.valueOf(i));
        if (hasLoadedAd()) {
            showAdOrContinue();
        } else {
            openMainActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees the result only when billing.w returns false.
        if (!billing.w(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets up a full-screen window, binds the overlay views, points the background video at a
     * bundled raw resource and starts loadConfig; requestWindowFeature must stay before
     * setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);
        try {
            // The completion listener is empty, and nothing on this screen waits for
            // initialization.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        overlayLayout = (RelativeLayout) this.findViewById(R.id.overlay_layout);
        startButton = (ImageView) findViewById(R.id.start_button);
        purchaseButton = (Button) findViewById(R.id.purchase_button);
        final TextView continueText = (TextView) findViewById(R.id.continue_text);
        final Animation myAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.shake);
        purchaseButton.setAnimation(myAnim);
        myAnim.start();
        videoView = (VideoView) findViewById(R.id.background_video);
        // An android.resource URI addresses a raw resource by package name and resource id.
        String path = "android.resource://" + this.getPackageName() + "/" + R.raw.corte2;
        Uri videoUri = Uri.parse(path);
        videoView.setVideoURI(videoUri);
        priceText = (TextView) findViewById(R.id.price_text);
        trialText = (TextView) findViewById(R.id.trial_text);
        loadConfig();
    }

    @Override
    public void onDestroy() {
        if (billing != null) {
            billing.G();
        }
        super.onDestroy();
    }

    /**
     * Premium users never count as having an ad; otherwise any LOADED entry in ads counts.
     */
    protected boolean hasLoadedAd() {
        if (premium) {
            return false;
        } else {
            for (Publicidad ad : ads) {
                if (ad.getStatus().equals(EstadoPublicidad.LOADED)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When the configuration enables subscriptions, shows the overlay with the configured purchase
     * label and trial text if trials are on, and loops the background video by restarting it on
     * each completion. premium follows billing.B for the product id, and the price line is built
     * from fields of the object that billing.u returns.
     */
    @Override
    public void q() {
        try {
            if (config.isSubscriptionEnabled()) {
                if (config.isTrialEnabled()) {
                    trialText.setVisibility(View.VISIBLE);
                }
                overlayLayout.setVisibility(View.VISIBLE);
                purchaseButton.setText(config.getPurchaseButtonText());
                videoView.start();
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        videoView.start();
                    }
                });
                if (billing.B(getString(R.string.product_id))) {
                    premium = true;
                } else {
                    premium = false;
                }
                d.c.a.a.a.h mSubscriptionDetail = billing.u(getString(R.string.product_id));
                try {
                    // The trial text is made visible with a fixed three-day message when either
                    // flag on the detail is set.
                    if (mSubscriptionDetail.i || mSubscriptionDetail.l) {
                        trialText.setVisibility(View.VISIBLE);
                        trialText.setText("Try it 3 days free!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                priceText.setText("After " + mSubscriptionDetail.f + mSubscriptionDetail.e + " / week");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Runs once the configuration has arrived: it loads every ad of order 0. If there are none and
     * subscriptions are off, it opens MainActivity at once; with subscriptions on, the overlay
     * stays for the user.
     */
    @Override
    public void dispose() {
        try {
            fillAdList(0);
            if (ads.size() > 0) {
                for (Publicidad ad : ads) {
                    loadAdProvider(ad);
                }
            } else {
                if (!config.isSubscriptionEnabled())
                    openMainActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches and parses the configuration off the UI thread, then, back on the UI thread, sets up
     * billing if needed and calls dispose on the listener.
     */
    class ConfigTask extends AsyncTask<String, String, Configuracion> {
        /**
         * Must be set by the caller before execute, since onPostExecute calls dispose on it.
         */
        private Disposable listener;

        @Override
        protected Configuracion doInBackground(String... url) {
            try {
                final Connection request = Jsoup.connect(url[0]);
                request.ignoreContentType(true);
                // Each source, primary and secondary, gets a 10000 ms timeout.
                request.timeout(10000);
                // Jsoup's text() yields the document's text content, which is parsed as JSON; the
                // same text is kept in appKey.
                final String json = request.get().text();
                final Type tipoLista = new TypeToken<Configuracion>() {
                }.getType();
                final Gson gson = new Gson();
                appKey = json;
                config = gson.fromJson(json, tipoLista);
                return config;
            } catch (Exception ex) {
                // Fall back to the secondary source, whose payload follows the "#JSON#" marker.
                try {
                    final Connection request = Jsoup.connect(
                            new ImageUrlBuilder(
                                    getString(R.string.protocol_host))
                                    .build(getString(R.string.secondary_config)));
                    request.ignoreContentType(true);
                    request.timeout(10000);
                    // Only the part between the first marker and any second one is used;
                    // "x#JSON#{...}" gives "{...}". Text with no marker, or nothing after it,
                    // makes index 1 throw, and the task returns null.
                    final String json = request.get().text().split("#JSON#")[1];
                    final Type tipoLista = new TypeToken<Configuracion>() {
                    }.getType();
                    final Gson gson = new Gson();
                    appKey = json;
                    config = gson.fromJson(json, tipoLista);
                    return config;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(Configuracion config) {
            super.onPostExecute(config);
            // Both sources failed: the network error is shown, as when the fetch cannot start.
            if (config == null) {
                showErrorDialog();
                return;
            }
            // Subscriptions are on: configValid stops the automatic ad show, and initBilling wires
            // the overlay buttons before dispose loads ads.
            if (config.isSubscriptionEnabled()) {
                configValid = true;
                initBilling();
            }
            listener.dispose();
        }
    }

    @Override
    public void onAdImpression(Publicidad ad) {
    }


    @Override
    public void onInterstitialNotReady(Publicidad ad) {
        // Resets the ad to INIT so it no longer counts as loaded.
        ad.setStatus(EstadoPublicidad.INIT);
        replaceAd(ad);
    }

    @Override
    public void g() {
    }

    @Override
    public void onAdLeftApplication(Publicidad ad) {
    }

    /**
     * Banner callbacks are left empty, since this screen loads only interstitials.
     */
    @Override
    public void onBannerFailed(Publicidad ad) {
    }

    @Override
    public void onBannerNotReady(Publicidad ad) {
    }

    @Override
    public void onBannerClicked(Publicidad ad) {
    }

    @Override
    public void onBannerLoaded(Publicidad ad) {
    }

    @Override
    public void w(String s, d.c.a.a.a.i purchaseDetails) {
        // Only the product_id resource marks the user premium and moves on; any other id is
        // ignored.
        if (s.equals(getResources().getString(R.string.product_id))) {
            premium = true;
            openMainActivity();
        }
    }



    /**
     * Waits the given number of milliseconds on a separate thread, then runs showAdOrContinue on
     * the UI thread; doInBackground itself returns at once.
     */
    class DelayTask extends AsyncTask<Integer, String, String> {
        @Override
        protected String doInBackground(final Integer... params) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An interrupted sleep still goes on to the show.
                        Thread.sleep(params[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAdOrContinue();
                        }
                    });
                }
            });
            t.start();
            return null;
        }
    }
}
