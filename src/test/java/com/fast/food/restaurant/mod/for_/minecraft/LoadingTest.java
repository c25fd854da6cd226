/*
 * Tests the Loading screen. It fetches the config from the content server, or from a secondary
 * page when config.json is missing. When both fail, the device is offline or a proxy is set, it
 * shows a network error dialog and a Retry button. Otherwise it goes through its interstitials and
 * opens MainActivity with the config JSON and a premium flag as extras. When subscriptions are on,
 * it shows an overlay whose purchase or start button leads on.
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import static com.fast.food.restaurant.mod.for_.minecraft.TestSupport.shown;
import static com.fast.food.restaurant.mod.for_.minecraft.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.fast.food.restaurant.mod.for_.minecraft.activity.Loading;
import com.fast.food.restaurant.mod.for_.minecraft.activity.MainActivity;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.EstadoPublicidad;
import com.fast.food.restaurant.mod.for_.minecraft.pojos.Publicidad;
import com.google.gson.JsonParser;

import d.c.a.a.a.c_2;
import d.c.a.a.a.h;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

    @Rule
    public final TestRule server = TestSupport.contentServer();

    /**
     * Runs after every test, even one that fails.
     */
    @After
    public void tearDown() {
        c_2.clearForTest();
    }

    @Test
    public void fetchesConfigAndOpensMainAfterInterstitial() throws Exception {
        // Main must not open sooner than 3.5 s after the screen starts; the clock is read before
        // setup so setup time counts.
        long start = System.currentTimeMillis();
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        opensMainWithConfig();
        assertTrue(System.currentTimeMillis() - start >= 3500);
        Field ads = Loading.class.getDeclaredField("ads");
        ads.setAccessible(true);
        // The first ad ends CLOSED, showing that Main opened only after the interstitial was shown
        // and dismissed.
        assertEquals(EstadoPublicidad.CLOSED, ((List<Publicidad>) ads.get(loading)).get(0).getStatus());
    }

    @Test
    public void missingConfigFallsBackToSecondaryPage() throws Exception {
        File content = TestSupport.contentWith(TestSupport.config());
        // Only config.json is removed, so the secondary page still answers and Main receives the
        // same config.
        assertTrue(new File(content, "config.json").delete());
        TestSupport.serve(content);
        Robolectric.buildActivity(Loading.class).setup();
        opensMainWithConfig();
    }

    @Test
    public void bothConfigSourcesFailingShowsError() throws Exception {
        // An empty served folder makes both config sources fail.
        TestSupport.serve(Files.createTempDirectory("empty").toFile());
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        // The dialog comes later than setup, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(loading.getString(R.string.network_error_message), ((TextView)
                ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void everyAdFailingOpensMain() throws Exception {
        TestSupport.serve(TestSupport.contentWith(TestSupport.config(c -> {
            // Adds id 6 with an unrecognised network type. Row 0, the Loading row, orders 5, 99,
            // 6, and the size check below shows that id 99 yields no entry, leaving two.
            c.getAsJsonArray("interstitials").add(JsonParser.parseString("{\"id\":6,\"type\":\"OTHERNET\"}"));
            c.add("interstitialOrders", JsonParser.parseString("[[5,99,6]]"));
        })));
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        Field field = Loading.class.getDeclaredField("ads");
        field.setAccessible(true);
        // ads stays null until the config has been fetched, so the test waits before it drives
        // callbacks.
        waitFor(() -> {
            try {
                return field.get(loading) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        List<Publicidad> ads = (List<Publicidad>) field.get(loading);
        assertEquals(2, ads.size());
        // Callbacks are called directly. After the first failure nothing starts; only when the
        // last ad fails does Main open, as non-premium.
        loading.onAdFailed(ads.get(0));
        assertNull(shadowOf(loading).getNextStartedActivity());
        loading.onAdFailed(ads.get(1));
        openedMain(false);
    }

    @Test
    public void offlineOrBlockedShowsErrorAndRetryGoesOn() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, NetworkUtils.isConnected returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        errorShown(Robolectric.buildActivity(Loading.class).setup().get());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Any http.proxyHost value makes isConnectionBlocked true. The property is JVM-wide, so
        // the finally block clears it for later tests.
        System.setProperty("http.proxyHost", "127.0.0.1");
        View retry;
        try {
            Loading blocked = Robolectric.buildActivity(Loading.class).setup().get();
            retry = blocked.findViewById(R.id.retry_button);
            Dialog error = errorShown(blocked);
            // While the proxy is still set, Retry shows a new error dialog instead of going on.
            retry.performClick();
            assertNotSame(error, errorShown(blocked));
        } finally {
            System.clearProperty("http.proxyHost");
        }
        // With the proxy cleared, Retry hides itself and the screen goes on to Main with the
        // config.
        retry.performClick();
        assertFalse(shown(retry));
        opensMainWithConfig();
    }

    @Test
    public void subscriptionOverlayPurchaseAndPremiumStart() throws Exception {
        TestSupport.serve(TestSupport.contentWith(TestSupport.config(c -> {
            c.addProperty("subscriptionEnabled", true);
            c.addProperty("trialEnabled", true);
        })));
        String product = RuntimeEnvironment.getApplication().getString(R.string.product_id);
        // The listing's price and currency make up the overlay text checked below: 1.99 and USD
        // give "After 1.99USD / week".
        c_2.setListingForTest(product, new h(1.99, "USD", true, false));
        Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
        View overlay = loading.findViewById(R.id.overlay_layout);
        waitFor(() -> shown(overlay));
        assertEquals("After 1.99USD / week",
                ((TextView) loading.findViewById(R.id.price_text)).getText().toString());
        assertTrue(shown(loading.findViewById(R.id.trial_text)));
        // With no purchase recorded, tapping purchase opens Main as non-premium.
        loading.findViewById(R.id.purchase_button).performClick();
        openedMain(false);

        // With a purchase recorded for the product, a new Loading still shows the overlay, and its
        // start button opens Main as premium.
        c_2.recordPurchaseForTest(product);
        Loading premium = Robolectric.buildActivity(Loading.class).setup().get();
        waitFor(() -> shown(premium.findViewById(R.id.overlay_layout)));
        premium.findViewById(R.id.start_button).performClick();
        openedMain(true);
    }

    private static Dialog errorShown(Loading loading) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(loading.getString(R.string.network_error_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(shown(loading.findViewById(R.id.retry_button)));
        return dialog;
    }

    private static void opensMainWithConfig() throws Exception {
        // Both sides are parsed, so formatting differences don't matter; Main must receive the
        // same JSON that was served.
        assertEquals(JsonParser.parseString(TestSupport.config()),
                JsonParser.parseString(openedMain(false).getStringExtra("APP_C_KEY")));
    }

    private static Intent openedMain(boolean premium) {
        Intent intent = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // The default is the opposite of the expected value, so a missing IS_PREMIUM extra fails
        // the check instead of passing.
        assertEquals(premium, intent.getBooleanExtra("IS_PREMIUM", !premium));
        return intent;
    }
}
