/*
 * Tests MainActivity's list, search, drawer, dialogs and banner. Each test builds the screen
 * directly with the served config and a premium flag. Rows exist only after the screen is measured
 * and laid out, so every check goes through rows(), which forces a 1080x1920 layout. The titles,
 * authors and order asserted here come from the six items of TestSupport.config().
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.food.restaurant.mod.for_.minecraft.activity.MainActivity;
import com.fast.food.restaurant.mod.for_.minecraft.activity.PrivacyPolicyActivity;
import com.fast.food.restaurant.mod.for_.minecraft.activity.SkinsActivity;
import com.fast.food.restaurant.mod.for_.minecraft.activity.TextureDetailActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestRule server = TestSupport.contentServer();

    static MainActivity main(String config, boolean premium) {
        // The intent from TestSupport.screen carries the config and premium flag, so the screen is
        // built without passing through Loading.
        return Robolectric.buildActivity(MainActivity.class,
                TestSupport.screen(MainActivity.class, config, premium)).setup().get();
    }

    /** Lays the screen out and returns the list's rows. */
    static List<View> rows(Activity activity) {
        // Without measure and layout the RecyclerView has no child views. Only rows that fit in
        // 1920 pixels are returned, which covers all six items in these tests.
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        RecyclerView list = activity.findViewById(R.id.myRecyclerView);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        for (View row : rows(activity)) {
            titles.add(text(row, R.id.title_view));
        }
        return titles;
    }

    @Test
    public void listsContentAndSearchFiltersByTitle() throws Exception {
        MainActivity main = main(TestSupport.config(), false);
        List<View> rows = rows(main);
        assertEquals(6, rows.size());
        // Row 1 shows the title, the author's name and the free label; row 3 holds a premium item.
        assertEquals("Floating Islands World", text(rows.get(1), R.id.title_view));
        assertEquals("Island Maker", text(rows.get(1), R.id.author_view));
        assertEquals("Free content", text(rows.get(1), R.id.premium_view));
        assertEquals("Only for Premium", text(rows.get(3), R.id.premium_view));

        SearchView search = main.findViewById(R.id.menu_action_search);
        // Matching ignores case and can hit anywhere in a title. "SK" finds the Sky and Skin
        // titles, "SKi" only the Skin one, and "robots" finds "Friendly Robots Addon". An empty
        // query brings back all six.
        search.setQuery("SK", false);
        assertEquals(List.of("Sky Castle Server", "Blue Knight Skin"), titles(main));
        search.setQuery("SKi", false);
        assertEquals(List.of("Blue Knight Skin"), titles(main));
        search.setQuery("robots", false);
        assertEquals(List.of("Friendly Robots Addon"), titles(main));
        search.setQuery("", false);
        assertEquals(6, titles(main).size());
    }

    @Test
    public void tapShowsInterstitialThenOpensDetail() throws Exception {
        String config = TestSupport.config();
        MainActivity main = main(config, false);
        rows(main).get(1).performClick();
        // Nothing has started at the moment of the tap, because the interstitial comes first; the
        // detail start follows.
        assertNull(shadowOf(main.getApplication()).peekNextStartedActivity());
        Intent detail = TestSupport.nextStarted();
        assertEquals(TextureDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped item is passed as JSON holding its title, together with the unchanged config
        // string and the non-premium flag.
        assertTrue(detail.getStringExtra("JSON_TEXTURE").contains("\"title\":\"Floating Islands World\""));
        assertEquals(config, detail.getStringExtra("APP_C_KEY"));
        assertFalse(detail.getBooleanExtra("IS_PREMIUM", true));
        ((SearchView) main.findViewById(R.id.menu_action_search)).setQuery("robots", false);
        rows(main).get(0).performClick();
        assertTrue(TestSupport.nextStarted().getStringExtra("JSON_TEXTURE").contains("Friendly Robots Addon"));
    }

    @Test
    public void drawerOpensScreensAndCloses() throws Exception {
        MainActivity main = main(TestSupport.config(), false);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView nav = main.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_skins, R.id.menu_action_share, R.id.menu_action_privacy};
        List<Intent> started = new ArrayList<>();
        for (int item : items) {
            // Called only for its layout side effect, so the drawer is measured before each open.
            rows(main);
            drawer.openDrawer(GravityCompat.START, false);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            // The menu action starts its screen and begins closing the drawer. Idling 700 ms, then
            // computeScroll and a short idle, finish the close so isDrawerOpen turns false.
            nav.getMenu().performIdentifierAction(item, 0);
            TestSupport.idle(700);
            drawer.computeScroll();
            TestSupport.idle(10);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            started.add(shadowOf(main).getNextStartedActivity());
        }
        assertEquals(SkinsActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, started.get(1).getAction());
        // The shared text is the string resource followed by the package name.
        assertEquals(main.getString(R.string.action_share_text) + main.getPackageName(),
                started.get(1).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(PrivacyPolicyActivity.class.getName(), started.get(2).getComponent().getClassName());
    }

    @Test
    public void premiumNoticeShowsOncePerInstall() throws Exception {
        // A premium start shows the notice. After OK is pressed, a second premium start adds no
        // dialog, so the notice is remembered across activities.
        main(TestSupport.config(), true);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.premium_text_content),
                ((TextView) notice.findViewById(R.id.alertTitle)).getText().toString());
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle(10);
        int shown = ShadowDialog.getShownDialogs().size();
        main(TestSupport.config(), true);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rateDialogShowsOnceAndRateOpensStore() throws Exception {
        MainActivity main = main(TestSupport.config(), false);
        // The rate dialog is a framework DialogFragment tagged plain-dialog. It appears on the
        // first start and not on the second.
        DialogFragment rate = (DialogFragment) main.getFragmentManager().findFragmentByTag("plain-dialog");
        assertNotNull(rate);
        MainActivity second = main(TestSupport.config(), false);
        assertNull(second.getFragmentManager().findFragmentByTag("plain-dialog"));

        find(rate.getDialog().getWindow().getDecorView(), "Rate").performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
    }

    /**
     * Returns the first Button, in depth-first order, whose text equals the label exactly, or null
     * when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerOfRowOneShowsAfterDelay() throws Exception {
        MainActivity main = main(TestSupport.config(), false);
        ViewGroup container = main.findViewById(R.id.ad_container);
        // Main is screen 1, so its banner comes from bannerOrders row 1; the expected view is the
        // Play services AdView.
        TestSupport.assertBannerAfterDelay(container, AdView.class);
    }

    @Test
    public void containsIgnoreCase() {
        // Null on either side gives false, and an empty needle gives true. Case is ignored at any
        // position, and a needle longer than the text gives false.
        assertFalse(MainActivity.containsIgnoreCase(null, "a"));
        assertFalse(MainActivity.containsIgnoreCase("a", null));
        assertTrue(MainActivity.containsIgnoreCase("Burger", ""));
        assertTrue(MainActivity.containsIgnoreCase("Burger", "bUR"));
        assertTrue(MainActivity.containsIgnoreCase("Burger", "URG"));
        assertTrue(MainActivity.containsIgnoreCase("Burger", "GER"));
        assertFalse(MainActivity.containsIgnoreCase("Burger", "Burgers"));
    }
}
