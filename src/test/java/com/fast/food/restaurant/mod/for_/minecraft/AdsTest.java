/*
 * Checks how the ad order rows of the config choose ads when rows or ids are absent. One case is a
 * screen whose row index is past the end of the orders array. The other is an interstitial whose
 * row starts with an id that has no matching ad.
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.fast.food.restaurant.mod.for_.minecraft.activity.MainActivity;
import com.fast.food.restaurant.mod.for_.minecraft.activity.PrivacyPolicyActivity;
import com.fast.food.restaurant.mod.for_.minecraft.activity.TextureDetailActivity;
import com.google.gson.JsonParser;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public final TestRule server = TestSupport.contentServer();

    @Test
    public void orderPastLastRowUsesRowZeroSkippingUnknownAndMissingIds() throws Exception {
        // Only row 0 is given, while the privacy screen is row 2 in the config's row list, so any
        // banner shown must come from row 0's ids 15, 99 and 13.
        String config = TestSupport.config(c -> c.add("bannerOrders", JsonParser.parseString("[[15,99,13]]")));
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                TestSupport.screen(PrivacyPolicyActivity.class, config, false)).setup().get();
        ViewGroup container = privacy.findViewById(R.id.ad_container_layout);
        TestSupport.assertBannerAfterDelay(container, Banner.class);
    }

    @Test
    public void interstitialAfterMissingIdIsLoadedAgainAfterItCloses() throws Exception {
        // Row 1 is the main screen's row. Id 99 comes before id 2 there, so each tap goes past the
        // missing id before using ad 2.
        String config = TestSupport.config(c -> c.add("interstitialOrders", JsonParser.parseString("[[2],[99,2]]")));
        MainActivity main = MainActivityTest.main(config, false);
        // Each tap starts nothing at once and opens the detail screen only afterwards. The second
        // round shows that this still holds after the first interstitial has closed.
        for (int tap = 0; tap < 2; tap++) {
            MainActivityTest.rows(main).get(0).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(TextureDetailActivity.class.getName(),
                    TestSupport.nextStarted().getComponent().getClassName());
        }
    }
}
