/*
 * Drives the skins screen end to end. A content server serves a config with premiumSkins set, the
 * test searches "blue knight" and clicks the skin, and the PNG written to external storage must
 * match files/blue_knight byte for byte. For premium skins, a free user must get the go_to_premium
 * dialog and no file, while a premium user gets the download.
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.fast.food.restaurant.mod.for_.minecraft.activity.SkinsActivity;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SkinsActivityTest {
    /**
     * Where the app is expected to save the clicked skin; assertSaved compares its bytes with
     * files/blue_knight.
     */
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Download/blueknight.png");

    /** Sends https requests (the skin site) to the content server's files/<last segment>, once per JVM. */
    @BeforeClass
    public static void routeHttps() {
        // URL.setURLStreamHandlerFactory throws an Error if it is called a second time in one JVM.
        // A system property serves as the flag because it is JVM-wide, whatever class loader runs
        // this class.
        synchronized (System.class) {
            if (System.getProperty("skins.test.https") != null) {
                return;
            }
            System.setProperty("skins.test.https", "on");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    String path = u.getPath();
                    return new URL("http://127.0.0.1:18765/files/" + path.substring(path.lastIndexOf('/') + 1)).openConnection();
                }
            });
        }
    }

    @Rule
    public final TestRule server = TestSupport.contentServer();

    private Activity searchAndClick(boolean premiumSkins, boolean premium) throws Exception {
        String config = TestSupport.config(json -> json.addProperty("premiumSkins", premiumSkins));
        File content = TestSupport.contentWith(config);
        // The same bytes are also served as files/blueknight, so the skin fetched through the
        // https redirect can be compared with files/blue_knight.
        Files.copy(new File(content, "files/blue_knight").toPath(), new File(content, "files/blueknight").toPath());
        TestSupport.serve(content);
        Activity activity = Robolectric.buildActivity(SkinsActivity.class,
                TestSupport.screen(SkinsActivity.class, config, premium)).setup().get();
        TestSupport.idle(200);
        ((SearchView) activity.findViewById(R.id.menu_action_search_skins)).setQuery("blue knight", true);
        activity.findViewById(R.id.btnSkin).performClick();
        return activity;
    }

    private void assertSaved(Activity activity) throws Exception {
        String done = activity.getString(R.string.download_item_success);
        // The success toast marks the end of the download. waitFor polls for up to 20 s before the
        // bytes are compared.
        TestSupport.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(Files.readAllBytes(new File(TestSupport.CONTENT, "files/blue_knight").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void searchedSkinIsDownloaded() throws Exception {
        assertSaved(searchAndClick(false, false));
    }

    @Test
    public void premiumSkinsNeedPremiumUser() throws Exception {
        Activity activity = searchAndClick(true, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.go_to_premium),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Gives a download that should not happen a second of looper and real time to show up
        // before checking that nothing was written.
        TestSupport.idle(1000);
        assertFalse(saved.exists());
        assertSaved(searchAndClick(true, true));
    }
}
