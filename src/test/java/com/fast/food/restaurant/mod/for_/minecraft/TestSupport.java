package com.fast.food.restaurant.mod.for_.minecraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import contentserver.ContentServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

/** What the tests share: the content server stand-in, waiting on the app, and screen intents. */
public final class TestSupport {
    public static final File CONTENT = new File("stubs/server/content");
    private static ContentServer server;

    private TestSupport() {
    }

    /** Serves the folder as the app's content server (protocol_host), replacing any earlier one. */
    public static void serve(File folder) throws IOException {
        stopServer();
        server = ContentServer.start(18765, folder);
    }

    /** Serves the content folder during each test (a test may serve another) and stops it after. */
    public static TestRule contentServer() {
        return new ExternalResource() {
            @Override
            protected void before() throws IOException {
                serve(CONTENT);
            }

            @Override
            protected void after() {
                stopServer();
            }
        };
    }

    private static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static String config() throws IOException {
        return Files.readString(new File(CONTENT, "config.json").toPath());
    }

    /** The config changed by the given edit, as JSON text. */
    public static String config(Consumer<JsonObject> edit) throws IOException {
        JsonObject json = JsonParser.parseString(config()).getAsJsonObject();
        edit.accept(json);
        return json.toString();
    }

    /** A copy of the content folder whose config.json is the given text. */
    public static File contentWith(String configJson) throws IOException {
        Path copy = Files.createTempDirectory("content");
        try (Stream<Path> files = Files.walk(CONTENT.toPath())) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path target = copy.resolve(CONTENT.toPath().relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target);
                }
            }
        }
        Files.write(copy.resolve("config.json"), configJson.getBytes(StandardCharsets.UTF_8));
        return copy.toFile();
    }

    /** Lets the ProcessLifecycleOwner see activities, as the manifest's provider does on a device. */
    public static void startProcess() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.fast.food.restaurant.mod.for_.minecraft.lifecycle-process");
    }

    /** An intent for a screen with the extras that Loading and the other screens pass on. */
    public static Intent screen(Class<? extends Activity> type, String configJson, boolean premium) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("APP_C_KEY", configJson).putExtra("IS_PREMIUM", premium);
    }

    /** Runs the main looper, in looper and real time, until the condition holds (20 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle(100);
        }
        throw new AssertionError("the app did not get there");
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The banner container stays empty for the first second, then shows a banner of the type. */
    public static void assertBannerAfterDelay(ViewGroup container, Class<? extends View> banner) {
        idle(1000);
        assertEquals(0, container.getChildCount());
        waitFor(() -> container.getChildCount() > 0);
        assertTrue(banner.isInstance(container.getChildAt(0)));
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
