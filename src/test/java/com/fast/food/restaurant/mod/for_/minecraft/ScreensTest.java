/*
 * Checks under Robolectric that the privacy policy screen loads its configured URL, and that data
 * binding covers the toolbar_ads layout but not content_item.
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fast.food.restaurant.mod.for_.minecraft.activity.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void privacyPolicyLoadsItsUrl() throws Exception {
        // setup() drives the activity through create, start and resume, so its WebView has already
        // been asked to load a page when this returns.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class,
                TestSupport.screen(PrivacyPolicyActivity.class, TestSupport.config(), true)).setup().get();
        WebView web = privacy.findViewById(R.id.webView);
        // The shadow WebView records the last URL handed to it, which must equal the
        // privacy_policy_url string resource.
        assertEquals(privacy.getString(R.string.privacy_policy_url), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void dataBindingMapsToolbarAdsOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.toolbar_ads, parent, false);
        assertNotNull(binding.getRoot().findViewById(R.id.toolbar));
        assertEquals(R.id.top_bar, binding.getRoot().getId());
        // Inflate returns null for a layout with no generated binding, so content_item must stay
        // unbound.
        assertNull(DataBindingUtil.inflate(inflater, R.layout.content_item, parent, false));
    }
}
