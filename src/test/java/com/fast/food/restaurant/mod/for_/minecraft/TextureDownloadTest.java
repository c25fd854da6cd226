/*
 * Exercises the download screen against the content server for each kind of entry in the served
 * config's contents. A server entry shows its address and copies it, a world zip is unpacked into
 * the worlds folder, a skin is saved as PNG, a pack is saved and opened through the game's import
 * URI, and a premium entry needs a premium user. Further tests cover zip entries that climb out of
 * the worlds folder, zips without folder entries, truncated zips, a missing file and a missing
 * storage permission. Every test opens the screen through click, which waits for the button to
 * show before pressing it.
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fast.food.restaurant.mod.for_.minecraft.activity.Loading;
import com.fast.food.restaurant.mod.for_.minecraft.activity.TextureDownloadActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class TextureDownloadTest {
    /**
     * Robolectric's external storage root; the Download and games/com.mojang paths checked below
     * are resolved against it.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Rule
    public final TestRule server = TestSupport.contentServer();

    /**
     * Parses the config afresh on each call, so a test can change "url" on its copy without
     * touching other tests. Indices used here: 0 server, 1 world zip, 2 skin, 3 premium world, 4
     * pack.
     */
    private static JsonObject item(int index) throws Exception {
        return JsonParser.parseString(TestSupport.config()).getAsJsonObject()
                .getAsJsonArray("contents").get(index).getAsJsonObject();
    }

    /** Opens the download screen for the item and clicks its button once it shows. */
    private Activity click(JsonObject item, boolean premium, boolean granted) throws Exception {
        // The permission is granted before the activity is built, so the click finds it already
        // held. With granted false, the click instead raises a permission request, as
        // clickAsksForStoragePermission checks.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        }
        Activity activity = Robolectric.buildActivity(TextureDownloadActivity.class,
                TestSupport.screen(TextureDownloadActivity.class, TestSupport.config(), premium)
                        .putExtra("JSON_TEXTURE", item.toString())).setup().get();
        Button button = activity.findViewById(R.id.button);
        TestSupport.waitFor(() -> TestSupport.shown(button));
        button.performClick();
        return activity;
    }

    /**
     * Bytes of a file under the content folder, the expected contents of a saved download.
     */
    private static byte[] served(String path) throws Exception {
        return Files.readAllBytes(new File(TestSupport.CONTENT, path).toPath());
    }

    @Test
    public void serverShowsAddressAndCopiesIt() throws Exception {
        Activity activity = click(item(0), false, true);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String address = "http://localhost:18765/play.example.net:19132";
        assertEquals(address, ((TextView) dialog.findViewById(R.id.server_address)).getText().toString());
        dialog.findViewById(R.id.server_copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the text the dialog shows.
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void zipIsUnpackedIntoWorldsThenOffersLaunch() throws Exception {
        Activity activity = click(item(1), false, true);
        String launch = activity.getString(R.string.launch_game);
        Button button = activity.findViewById(R.id.button);
        // The button text switching to launch_game signals that unpacking has finished.
        TestSupport.waitFor(() -> launch.contentEquals(button.getText()));
        File level = new File(storage, "games/com.mojang/minecraftWorlds/MyWorld/level.dat");
        try (ZipFile zip = new ZipFile(new File(TestSupport.CONTENT, "files/world.zip"))) {
            assertArrayEquals(zip.getInputStream(zip.getEntry("MyWorld/level.dat")).readAllBytes(),
                    Files.readAllBytes(level.toPath()));
        }
        // After unpacking, the downloaded zip must be gone from Download.
        assertFalse(new File(storage, "Download/world.zip").exists());
    }

    @Test
    public void zipEntriesEscapingWorldsAreSkipped() throws Exception {
        File content = TestSupport.contentWith(TestSupport.config());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(content, "files/evil.zip")))) {
            // Entries in order: a folder, a file whose name climbs out with "..", and a file
            // inside the folder. Each file's contents are its own name, so Good/a.txt reads back
            // as "Good/a.txt", and the folder entry gets no bytes.
            for (String name : new String[] {"Good/", "../escaped.txt", "Good/a.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.endsWith("/") ? new byte[0] : name.getBytes(StandardCharsets.UTF_8));
            }
        }
        TestSupport.serve(content);
        JsonObject evil = item(1);
        evil.addProperty("url", "files/evil.zip");
        Activity activity = click(evil, true, true);
        Button button = activity.findViewById(R.id.button);
        TestSupport.waitFor(() -> activity.getString(R.string.launch_game).contentEquals(button.getText()));
        assertEquals("Good/a.txt", Files.readString(
                new File(storage, "games/com.mojang/minecraftWorlds/Good/a.txt").toPath()));
        // Resolved naively, minecraftWorlds/../escaped.txt would land in
        // games/com.mojang/escaped.txt; it must not exist there.
        assertFalse(new File(storage, "games/com.mojang/escaped.txt").exists());
    }

    @Test
    public void zipWithoutFolderEntriesIsUnpackedAndBrokenZipIsReportedAndKept() throws Exception {
        File content = TestSupport.contentWith(TestSupport.config());
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(content, "files/flat.zip")))) {
            // Only a file entry, with no entries for Flat/ or Flat/db/, so the unpacker has to
            // create parent folders itself. The 5000 zero bytes give a length to check.
            zip.putNextEntry(new ZipEntry("Flat/db/level.txt"));
            zip.write(new byte[5000]);
        }
        byte[] whole = Files.readAllBytes(new File(content, "files/flat.zip").toPath());
        // 40 bytes stop inside the first local header (30 fixed bytes plus the 17-character name
        // "Flat/db/level.txt"), so the archive cannot be unpacked.
        Files.write(new File(content, "files/broken.zip").toPath(), Arrays.copyOf(whole, 40));
        TestSupport.serve(content);
        JsonObject world = item(1);
        world.addProperty("url", "files/flat.zip");
        Activity activity = click(world, true, true);
        String success = activity.getString(R.string.download_item_success);
        TestSupport.waitFor(() -> success.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5000, new File(storage, "games/com.mojang/minecraftWorlds/Flat/db/level.txt").length());

        world.addProperty("url", "files/broken.zip");
        // A second screen on the same world entry, now pointing at the broken zip; the first
        // activity is still used for string lookups.
        click(world, true, true);
        String error = activity.getString(R.string.download_item_complete);
        // The failure toast begins with download_item_complete and continues with further text,
        // hence startsWith.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith(error));
        // The broken zip stays in Download with all 40 downloaded bytes.
        assertEquals(40, new File(storage, "Download/broken.zip").length());
    }

    @Test
    public void skinIsSavedAsPng() throws Exception {
        String saved = click(item(2), true, true).getString(R.string.skin_saved);
        File png = new File(storage, "Download/blue_knight.png");
        TestSupport.waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // files/blue_knight must be saved as Download/blue_knight.png with identical bytes.
        assertArrayEquals(served("files/blue_knight"), Files.readAllBytes(png.toPath()));
    }

    @Test
    public void packIsSavedAndHandedToTheGame() throws Exception {
        click(item(4), false, true);
        Intent view = TestSupport.nextStarted();
        File pack = new File(storage, "Download/soft_stone.mcpack");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The pack is handed over as a VIEW intent whose data is the import URI followed by the
        // saved file's absolute path.
        assertEquals("minecraft://?import=" + pack.getAbsolutePath(), view.getDataString());
        assertArrayEquals(served("files/soft_stone.mcpack"), Files.readAllBytes(pack.toPath()));
    }

    @Test
    public void missingFileReportsHttpError() throws Exception {
        JsonObject missing = item(1);
        missing.addProperty("url", "files/missing.zip");
        click(missing, true, true);
        // The latest toast text is null until a toast has shown, so it is checked before contains
        // is called.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("Server returned HTTP 404"));
    }

    @Test
    public void premiumContentNeedsPremiumUser() throws Exception {
        Activity activity = click(item(3), false, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.go_to_premium),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button must lead to the Loading screen.
        assertEquals(Loading.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        TestSupport.idle(500);
        // After half a second of looper and real time, the premium world must not have been
        // downloaded.
        assertFalse(new File(storage, "Download/desert_temple.mcworld").exists());
    }

    @Test
    public void clickAsksForStoragePermission() throws Exception {
        Activity activity = click(item(2), true, false);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        TestSupport.idle(500);
        // While the permission is pending, no toast is shown, so neither a download nor an error
        // has been reported.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
