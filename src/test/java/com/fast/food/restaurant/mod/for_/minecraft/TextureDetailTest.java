/*
 * Opens the texture detail screen for the second entry of the served config's contents and checks
 * its name and description. It also checks that the button stays hidden for the first second and
 * then appears. Clicking it must start the download screen only after the interstitial closes,
 * passing on the item JSON, the config text and the premium flag unchanged.
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fast.food.restaurant.mod.for_.minecraft.activity.TextureDetailActivity;
import com.fast.food.restaurant.mod.for_.minecraft.activity.TextureDownloadActivity;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextureDetailTest {

    @Rule
    public final TestRule server = TestSupport.contentServer();

    @Test
    public void showsItemAndOpensDownloadAfterInterstitial() throws Exception {
        String config = TestSupport.config();
        // The entry's JSON text goes in as the JSON_TEXTURE extra and must come back identical in
        // the next intent.
        String item = JsonParser.parseString(config).getAsJsonObject().getAsJsonArray("contents").get(1).toString();
        Activity detail = Robolectric.buildActivity(TextureDetailActivity.class,
                TestSupport.screen(TextureDetailActivity.class, config, false).putExtra("JSON_TEXTURE", item)).setup().get();
        assertEquals("Floating Islands World", ((TextView) detail.findViewById(R.id.tv_nombre_textura)).getText().toString());
        assertEquals("Small islands hanging over an endless sea.",
                ((TextView) detail.findViewById(R.id.tv_descripcion_textura)).getText().toString());
        View button = detail.findViewById(R.id.button);
        TestSupport.idle(1000);
        assertFalse(TestSupport.shown(button));
        TestSupport.waitFor(() -> TestSupport.shown(button));
        button.performClick();
        // The interstitial is shown first; the download screen opens when it closes.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // nextStarted keeps running the looper until the start that follows the ad's close
        // appears.
        Intent next = TestSupport.nextStarted();
        assertEquals(TextureDownloadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(item, next.getStringExtra("JSON_TEXTURE"));
        assertEquals(config, next.getStringExtra("APP_C_KEY"));
        // A default of true makes this fail when the extra is missing, not only when it is true.
        assertFalse(next.getBooleanExtra("IS_PREMIUM", true));
    }
}
