/*
 * Loads, tracks and shows two groups of ads for the activities that extend it: primary ads come
 * from the configuration's banners and are added to the ad container view, and secondary ads come
 * from its interstitials. setupActivity parses a Configuracion from the launching intent, picks
 * one ordering row, and starts a load for each ad in that row. The network adapters report back
 * through the listener methods, which set each Publicidad's status and start a fresh load once it
 * reaches SHOWED. showLoadedPrimaryAd and showLoadedSecondaryAd pick the first LOADED ad in list
 * order. The class also wires the navigation drawer, its menu actions and a rating prompt that
 * appears at most once.
 */
package com.fast.food.restaurant.mod.for_.minecraft.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fast.food.restaurant.mod.for_.minecraft.ads.AdMobNetwork;
import com.fast.food.restaurant.mod.for_.minecraft.ads.AdNetwork;
import com.fast.food.restaurant.mod.for_.minecraft.ads.AdNetworkType;
import com.fast.food.restaurant.mod.for_.minecraft.ads.AppnextNetwork;
import com.fast.food.restaurant.mod.for_.minecraft.ads.FacebookNetwork;
import com.fast.food.restaurant.mod.for_.minecraft.ads.StartAppNetwork;
import com.fast.food.restaurant.mod.for_.minecraft.listeners.AdEventListener2;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Configuracion;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.EstadoPublicidad;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fast.food.restaurant.mod.for_.minecraft.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdBaseActivity extends AppCompatActivity implements AdEventListener2, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Shows a loaded banner after a delay. doInBackground does not sleep itself: it starts a plain
     * thread that sleeps for params[0] milliseconds and then posts showLoadedPrimaryAd to the UI
     * thread. The task therefore finishes at once and the banner appears later; the hop to the UI
     * thread is needed because showLoadedPrimaryAd adds views.
     */
    class DelayedAdTask extends AsyncTask<Integer, String, String> {

        @Override
        protected String doInBackground(final Integer... params) {

                final int delay = params[0];

                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // An interrupt is only logged; the banner is still shown, just
                            // earlier.
                            Thread.sleep(delay);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showLoadedPrimaryAd();
                            }
                        });
                    }
                }).start();

            return null;
        }
    }

    /**
     * Each adapter field holds the adapter made by the latest load of that network type.
     * loadPrimaryAd and loadSecondaryAd replace it on every call, so with two ads of one type the
     * field refers to the later load, and the show methods use that adapter.
     */
    protected AdNetwork primaryAdMobAdapter;
    protected AdNetwork primaryStartAppAdapter;
    protected AdNetwork primaryAppNextAdapter;
    protected AdNetwork secondaryAdMobAdapter;
    protected AdNetwork primaryFacebookAdapter;
    protected AdNetwork secondaryAppNextAdapter;
    protected AdNetwork secondaryStartAppAdapter;
    protected AdNetwork secondaryFacebookAdapter;
    /**
     * Interstitials in the chosen order row; null until loadSecondaryAds runs, which setupActivity
     * skips for premium users.
     */
    private List<Publicidad> secondaryAds;
    /**
     * Banners in the chosen order row, in priority order; null for premium users because loading
     * is skipped.
     */
    private List<Publicidad> primaryAds;
    /**
     * Id-to-ad lookup used only while building the ordered list; if two ads share an id, the one
     * put last wins.
     */
    private Map<Integer, Publicidad> primaryAdMap;
    private Map<Integer, Publicidad> secondaryAdMap;
    /**
     * Read from the IS_PREMIUM extra; when true no ads are loaded, and the banner and hasLoaded
     * checks return early.
     */
    protected boolean isPremium;
    protected RelativeLayout adContainer;
    protected Configuracion config;
    /**
     * Raw configuration JSON, kept so it can be forwarded to other activities through the
     * APP_C_KEY extra.
     */
    protected String configJson = "";
    protected String extraKey;
    protected Typeface typeface;
    /**
     * SharedPreferences key; true, the default, means the rating prompt may still be shown.
     */
    private String ratePrefKey = "app_rate";
    /**
     * Maps banner ids to ads, then lists them in the order given by one row of getBannerOrders().
     * An order past the last row falls back to row 0: with 2 rows, order 2 uses row 0. Ids absent
     * from getBanners() are skipped. On an exception the lists keep whatever was added so far.
     */
    private void loadPrimaryAds(final int order) {
        primaryAdMap = new HashMap<>();
        primaryAds = new ArrayList<>();

        try {
            for(final Publicidad publicidad : config.getBanners()){
                primaryAdMap.put(publicidad.getId(), publicidad);
            }

            final int orderF = order >= config.getBannerOrders().length ? 0 : order;
            // The position of an id in the row sets its priority, because showLoadedPrimaryAd
            // takes the first LOADED entry.
            for(final Integer i : config.getBannerOrders()[orderF]){
                if(primaryAdMap.containsKey(i)){
                    primaryAds.add(primaryAdMap.get(i));
                }
            }
        }
        catch (final Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Interstitial counterpart of loadPrimaryAds. With rows [[3,1]] and interstitials with ids 1
     * and 3, order 0 or any higher order yields [ad 3, ad 1]. An exception, for example from a
     * null config list, is swallowed without logging and leaves the lists partly filled.
     */
    private void loadSecondaryAds(final int order){
        secondaryAdMap = new HashMap<>();
        secondaryAds = new ArrayList<>();

        try {
            for(final Publicidad p : config.getInterstitials()){
                secondaryAdMap.put(p.getId(), p);
            }

            final int orderF = order >= config.getInterstitialOrders().length ? 0 : order;

            for(final Integer i : config.getInterstitialOrders()[orderF]){
                if(secondaryAdMap.containsKey(i)){
                    secondaryAds.add(secondaryAdMap.get(i));
                }
            }
        }
        catch (final Exception e){
        }
    }

    // Stores the new state and reloads the ad once it has been shown
    private void updatePrimaryAd(Publicidad publicidad){

        // The ad must already be in primaryAds; otherwise indexOf returns -1 and set throws
        // IndexOutOfBoundsException.
        int adIndex = primaryAds.indexOf(publicidad);
        primaryAds.set(adIndex, publicidad);

        if(publicidad.getStatus().equals(EstadoPublicidad.SHOWED)){
            // Only SHOWED triggers a reload. FAILED, CLOSED, OPENED and INIT only record the
            // status, so a failed banner is not retried here.
            loadPrimaryAd(publicidad);
        }
    }

    /**
     * Interstitial counterpart of updatePrimaryAd, with the same precondition; reaching SHOWED
     * starts a new load of the same ad through a fresh adapter.
     */
    private void updateSecondaryAd(Publicidad p){

        int adIndex = secondaryAds.indexOf(p);
        secondaryAds.set(adIndex, p);

        if(p.getStatus().equals(EstadoPublicidad.SHOWED)){
            loadSecondaryAd(p);
        }
    }

    /**
     * Interstitial callbacks each map a network event to a status and pass the ad to
     * updateSecondaryAd.
     */
    @Override
    public void onAdFailed(Publicidad p) {
        p.setStatus(EstadoPublicidad.FAILED);
        updateSecondaryAd(p);
    }

    /**
     * Records CLOSED without reloading; a subclass that needs the ad again, such as
     * TextureDetailActivity, reloads it itself.
     */
    @Override
    public void onAdClosed(final Publicidad p) {
        p.setStatus(EstadoPublicidad.CLOSED);
        updateSecondaryAd(p);
    }

    /**
     * Adds the first LOADED banner in list order to adContainer through the adapter for its type
     * and returns it. Returns null for premium users or when no banner is loaded. It must run on
     * the UI thread. An unknown type string makes valueOf throw IllegalArgumentException to the
     * caller.
     */
    protected Publicidad showLoadedPrimaryAd(){

        if(isPremium){
            return null;
        }

        for(final Publicidad p : primaryAds) {
            if (p.getStatus().equals(EstadoPublicidad.LOADED)) {
                switch (AdNetworkType.valueOf(p.getType())) {
                    case ADMOB:
                        adContainer.addView(primaryAdMobAdapter.getView(p));
                        return p;
                    case STARTAPP:
                        adContainer.addView(primaryStartAppAdapter.getView(p));
                        return p;
                    case FACEBOOK:
                        adContainer.addView(primaryFacebookAdapter.getView(p));
                        return p;
                    case APPNEXT:
                        adContainer.addView(primaryAppNextAdapter.getView(p));
                        return p;
                    // A LOADED ad of any other type, such as DUMMY, ends the search with null;
                    // later entries are not examined.
                    default:
                        return null;

                }
            }
        }

        return null;
    }

    /**
     * Creates a new adapter for the ad's network, registers this activity as its banner listener
     * and starts loading; results arrive through onBannerLoaded, onBannerFailed and the other
     * banner callbacks. A type string that matches no AdNetworkType becomes DUMMY, which no case
     * handles, so nothing loads and the status stays as it was.
     */
    protected void loadPrimaryAd(final Publicidad publicidad ) {
        AdNetworkType adNetworkType;
        final String type = publicidad.getType();

        try {
            adNetworkType = AdNetworkType.valueOf(type);
        }
        catch (final IllegalArgumentException e){
            adNetworkType = AdNetworkType.DUMMY;
        }

        switch (adNetworkType) {
            case ADMOB:
                primaryAdMobAdapter = new AdMobNetwork();
                primaryAdMobAdapter.bannerListener = this;
                primaryAdMobAdapter.loadBanner(this, publicidad);
                break;
            case STARTAPP:
                primaryStartAppAdapter = new StartAppNetwork();
                primaryStartAppAdapter.bannerListener = this;
                primaryStartAppAdapter.loadBanner(this, publicidad);
                break;
            case FACEBOOK:
                primaryFacebookAdapter = new FacebookNetwork();
                primaryFacebookAdapter.bannerListener = this;
                primaryFacebookAdapter.loadBanner(this, publicidad);
                break;
            case APPNEXT:
                primaryAppNextAdapter = new AppnextNetwork();
                primaryAppNextAdapter.bannerListener = this;
                primaryAppNextAdapter.loadBanner(this, publicidad);
                break;
        }
    }

    /**
     * A banner impression sets SHOWED, so updatePrimaryAd starts loading the same ad again for the
     * next display.
     */
    @Override
    public void onAdImpression(final Publicidad publicidad) {
        publicidad.setStatus(EstadoPublicidad.SHOWED);
        updatePrimaryAd(publicidad);
    }

    /**
     * Interstitial counterpart of loadPrimaryAd: a new adapter on every call with this activity as
     * interstitialListener, and unknown types become DUMMY and load nothing.
     */
    protected void loadSecondaryAd(final Publicidad publicidad){

        AdNetworkType adNetworkType;
        final String type = publicidad.getType();

        try {
            adNetworkType = AdNetworkType.valueOf(type);
        }
        catch (final IllegalArgumentException e){
            adNetworkType = AdNetworkType.DUMMY;
        }

        switch (adNetworkType) {
            case ADMOB:
                secondaryAdMobAdapter = new AdMobNetwork();
                secondaryAdMobAdapter.interstitialListener = this;
                secondaryAdMobAdapter.loadInterstitial(this, publicidad);
                break;
            case STARTAPP:
                secondaryStartAppAdapter = new StartAppNetwork();
                secondaryStartAppAdapter.interstitialListener = this;
                secondaryStartAppAdapter.loadInterstitial(this, publicidad);
                break;
            case FACEBOOK:
                secondaryFacebookAdapter = new FacebookNetwork();
                secondaryFacebookAdapter.interstitialListener = this;
                secondaryFacebookAdapter.loadInterstitial(this, publicidad);
                break;
            case APPNEXT:
                secondaryAppNextAdapter = new AppnextNetwork();
                secondaryAppNextAdapter.interstitialListener = this;
                secondaryAppNextAdapter.loadInterstitial(this, publicidad);
                break;
        }

    }

    /**
     * An interstitial on screen counts as SHOWED, which starts a reload so it can be ready for the
     * next show.
     */
    @Override
    public void onAdDisplayed(final Publicidad publicidad) {
        publicidad.setStatus(EstadoPublicidad.SHOWED);
        updateSecondaryAd(publicidad);
    }

    /**
     * Stands in for super.onCreate, which it calls itself, so a subclass's onCreate must call it
     * before any findViewById. The steps run in order: layout and font, then toolbar and drawer,
     * then configuration from the extras, then interstitial loads followed by banner loads.
     * adOrder selects the order row for both groups.
     */
    protected void setupActivity(final Bundle savedInstanceState, int layoutId, final int adOrder) {
        super.onCreate(savedInstanceState);

        setContentView(layoutId);
        adContainer = (RelativeLayout) findViewById(R.id.ad_container_layout);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Minecrafter.ttf");

        // Wrapped so a layout without toolbar, drawer or navigation view still works; the failure
        // is logged and setup continues.
        try {
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.abrir_navegacion, R.string.cerrar_navegacion);
            drawer.addDrawerListener(toggle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toggle.syncState();

            final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

        } catch (final Exception e) {
            e.printStackTrace();
        }

        try {
            Gson gson = new Gson();

            Type type = new TypeToken<Configuracion>() {
            }.getType();
            configJson = getIntent().getExtras().getString("APP_C_KEY");
            // isPremium is read before parsing, so bad JSON still keeps the extra's value. A
            // missing extras bundle throws first and leaves isPremium false. Either failure falls
            // back to an empty Configuracion.
            isPremium = getIntent().getExtras().getBoolean("IS_PREMIUM");
            config = gson.fromJson(configJson, type);

        } catch (Exception e) {
            config = new Configuracion();
        }

        try {
            // Each group has its own try, so a failure while setting up interstitials still lets
            // banners load.
            if(!isPremium) {
                loadSecondaryAds(adOrder);

                for(Publicidad publicidad : secondaryAds){
                    loadSecondaryAd(publicidad);
                }
            }
        }
        catch (final Exception e){
            e.printStackTrace();
        }

        try{
            if(!isPremium) {
                loadPrimaryAds(adOrder);

                for(Publicidad p : primaryAds) {
                    loadPrimaryAd(p);
                }
            }
        }
        catch (final Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a banner 3500 ms later if one has loaded by then; if none has, nothing retries.
     * Premium users get no task.
     */
    protected void scheduleDelayedPrimaryAd(){

        if(!isPremium) {

                new DelayedAdTask().execute(3500);

        }

    }

    /**
     * Handles drawer menu taps and forwards configJson to the next activity; of these targets only
     * SkinsActivity also receives IS_PREMIUM. The drawer is closed and true is returned for every
     * item, including unmatched ids.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        if (id == R.id.nav_home) {

            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.putExtra("APP_C_KEY", configJson);
            intent.putExtra("APP_MODE", "MODE_FILMS");
            startActivity(intent);
        }
         else if(id == R.id.nav_skins){

            Intent intent = new Intent(getApplicationContext(), SkinsActivity.class);
            intent.putExtra("APP_C_KEY", configJson);
            intent.putExtra("IS_PREMIUM", isPremium);
            startActivity(intent);
        }
        else if(id == R.id.menu_action_share){

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The shared text is the action_share_text string followed directly by the package
            // name.
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.action_share_text) + getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        else if(id == R.id.menu_action_privacy){

            Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
            intent.putExtra("APP_C_KEY", configJson);
            startActivity(intent);
        }
        else if(id == R.id.menu_action_like){

            showRateDialog();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Shows the first LOADED interstitial in list order through the adapter for its type and
     * returns it, or returns null if none is loaded. It has no premium check, so callers test
     * hasLoadedSecondaryAd first, as TextureDetailActivity does; that check returns false for
     * premium users, whose secondaryAds is null.
     */
    protected Publicidad showLoadedSecondaryAd(){


        for(final Publicidad p : secondaryAds){
            if(p.getStatus().equals(EstadoPublicidad.LOADED)){
                switch(AdNetworkType.valueOf(p.getType())) {
                    case ADMOB:
                        secondaryAdMobAdapter.show(p);
                        return p;
                    case STARTAPP:
                        secondaryStartAppAdapter.show(p);
                        return p;
                    case FACEBOOK:
                        secondaryFacebookAdapter.show(p);
                        return p;
                    case APPNEXT:
                        secondaryAppNextAdapter.show(p);
                        return p;
                    default:
                        return null;
                }
            }
        }
        return null;
    }

    /**
     * A click records OPENED only; no reload follows.
     */
    @Override
    public void onInterstitialClicked(final Publicidad publicidad) {

        publicidad.setStatus(EstadoPublicidad.OPENED);
        updateSecondaryAd(publicidad);
    }

    /**
     * Shows the rating prompt at most once while the preference is kept. ratePrefKey, in the
     * preferences file named after app_name, starts true and is set to false right after either
     * dialog is shown. API 23 and up use the builder dialog; older versions use a plain
     * AlertDialog.
     */
    protected void showRateDialog(){

        final SharedPreferences sharedPref = getSharedPreferences(
                getString(R.string.app_name), Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = sharedPref.edit();

        boolean show_rate = sharedPref.getBoolean(ratePrefKey, true);

        if (show_rate) {

            if (Build.VERSION.SDK_INT >= 23) {
                try {
                        // All builder calls share one catch, so any failure only logs and skips
                        // the dialog; the preference is still cleared below.
                        d.b.b.d_2.f builder = new d.b.b.d_2.f(
                                getPackageName(),
                                getString(R.string.app_name));
                       builder.b(getString(R.string.msg_rate_this_app));
                       builder.e(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                       builder.c(ContextCompat.getColor(this, R.color.RatingDialogMessageTextColor));
                       builder.d(ContextCompat.getColor(this, R.color.colorAccent));


                       builder.g(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                       builder.h(ContextCompat.getColor(this, R.color.colorPrimary));
                       builder.i(true);
                       builder.j(R.drawable.rating_background);
                       builder.f(new d.b.b.c_2() {
                            @Override
                            public int describeContents() {
                                return 0;
                            }

                            @Override
                            public void h(final d.b.b.c_2.a status, final float v) {

                                // Only this status writes false from the callback; the write after
                                // the dialog does the same anyway.
                                if (status.equals(d.b.b.c_2.a.HIGH_RATING_WENT_TO_GOOGLE_PLAY)) {

                                    editor.putBoolean(ratePrefKey, false);
                                    editor.apply();
                                }
                            }

                            @Override
                            public void writeToParcel(final Parcel dest, final int flags) {

                            }
                        });
                    builder.a().show(getFragmentManager(), "plain-dialog");

                } catch (final Exception e) {

                    e.printStackTrace();

                }
            } else {

                AlertDialog.Builder ratingAlertDialog = new AlertDialog.Builder(this);
                ratingAlertDialog.setTitle(getString(R.string.rate_this_app));
                // The dialog cannot be dismissed by back or an outside tap, so the user must pick
                // one of the two buttons.
                ratingAlertDialog.setCancelable(false);
                ratingAlertDialog.setNegativeButton(getString(R.string.msg_cancel_rating),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                dialog.cancel();
                            }
                        });
                ratingAlertDialog.setPositiveButton(getString(R.string.msg_rate),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {

                                // commit writes synchronously before the app leaves for the store.
                                editor.putBoolean(ratePrefKey, false);
                                editor.commit();

                                // The market: URI needs a store app to handle it; if startActivity
                                // throws, the same details page opens as a web URL instead.
                                try {
                                    Uri uri = Uri.parse("market://details?id="
                                            + getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(goToMarket);
                                } catch (final Exception e) {
                                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                            + getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(goToMarket);
                                }
                            }
                        });
                AlertDialog alertDialog = ratingAlertDialog.create();
                alertDialog.show();
            }

            // This runs as soon as a dialog is shown, not when the user answers, so declining or
            // dismissing also stops future prompts.
            editor.putBoolean(ratePrefKey, false);
            editor.apply();
        }
    }

    /**
     * True when any interstitial is LOADED. Returns false for premium users before secondaryAds is
     * touched, since it is null for them.
     */
    protected boolean hasLoadedSecondaryAd(){
        if(isPremium){
            return false;
        }

        for(final Publicidad p : secondaryAds){
            if(p.getStatus().equals(EstadoPublicidad.LOADED)){
                return true;
            }
        }

        return false;
    }

    /**
     * A LOADED ad becomes eligible for hasLoadedSecondaryAd and showLoadedSecondaryAd.
     */
    @Override
    public void onInterstitialLoaded(final Publicidad publicidad) {
        publicidad.setStatus(EstadoPublicidad.LOADED);
        updateSecondaryAd(publicidad);
    }

    /**
     * Back first closes an open drawer. If the layout has no drawer, the lookup fails, the
     * exception is caught, and normal back handling runs.
     */
    @Override
    public void onBackPressed() {

        try {
            DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        } catch (final Exception e) {

            super.onBackPressed();
        }
    }

    /**
     * The banner callbacks from here on only record a status; none of them sets SHOWED, so none
     * starts a reload.
     */
    @Override
    public void onAdLeftApplication(final Publicidad publicidad) {
        publicidad.setStatus(EstadoPublicidad.CLOSED);
        updatePrimaryAd(publicidad);
    }

    @Override
    public void onBannerFailed(final Publicidad publicidad) {
        publicidad.setStatus(EstadoPublicidad.FAILED);
        updatePrimaryAd(publicidad);
    }

    @Override
    public void onBannerNotReady(final Publicidad publicidad) {
        publicidad.setStatus(EstadoPublicidad.INIT);
        updatePrimaryAd(publicidad);
    }

    @Override
    public void onInterstitialNotReady(final Publicidad publicidad) {
        publicidad.setStatus(EstadoPublicidad.INIT);
        updateSecondaryAd(publicidad);
    }

    @Override
    public void onBannerClicked(final Publicidad publicidad) {
        publicidad.setStatus(EstadoPublicidad.OPENED);
        updatePrimaryAd(publicidad);
    }

    /**
     * LOADED banners become candidates for showLoadedPrimaryAd, for example when the task from
     * scheduleDelayedPrimaryAd fires.
     */
    @Override
    public void onBannerLoaded(final Publicidad publicidad) {
        publicidad.setStatus(EstadoPublicidad.LOADED);
        updatePrimaryAd(publicidad);
    }
}
