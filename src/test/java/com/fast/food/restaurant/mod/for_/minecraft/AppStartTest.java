/*
 * Tests the app-open ad path and RunActivity's start. AppOpenManager, reached through the
 * Application's lifecycle callback list, loads an ad at process start and replaces it after the
 * app leaves the foreground and returns. A loaded ad counts as available only for under four
 * hours. RunActivity reveals Play after its ad time, then starts Loading and finishes. Private
 * fields are read and written by reflection, so renaming them breaks these tests.
 */
package com.fast.food.restaurant.mod.for_.minecraft;

import static com.fast.food.restaurant.mod.for_.minecraft.TestSupport.shown;
import static com.fast.food.restaurant.mod.for_.minecraft.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fast.food.restaurant.mod.for_.minecraft.activity.Loading;
import com.fast.food.restaurant.mod.for_.minecraft.activity.RunActivity;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void processStartLoadsAdAndReturnShowsAndReplacesIt() throws Exception {
        // Must run before startProcess so the process owner treats the first activity as a new
        // start and not as a return.
        freshProcessLifecycle();
        TestSupport.startProcess();
        AppOpenManager manager = manager();
        ActivityController<RunActivity> run = Robolectric.buildActivity(RunActivity.class).setup();
        waitFor(manager::isAdAvailable);
        // Keeps the first ad so the later wait can tell a replacement from it by identity.
        Object held = field(manager, "appOpenAd");

        // Stopping the only activity sends the process to the background. The 1000 ms idle
        // outlasts the delay ProcessLifecycleOwner waits before it reports the stop. Restarting
        // then brings the app back, which should swap in a new ad.
        run.pause().stop();
        TestSupport.idle(1000);
        run.restart().resume();
        waitFor(() -> field(manager, "appOpenAd") != null && field(manager, "appOpenAd") != held);
    }

    @Test
    public void openAdIsFreshForFourHours() throws Exception {
        AppOpenManager manager = manager();
        setField(manager, "appOpenAd", new AppOpenAd());
        // 3600000 ms is one hour, so 5 hours old is past the four-hour limit and 3 hours is within
        // it.
        setField(manager, "loadTime", System.currentTimeMillis() - 5 * 3600000L);
        assertFalse(manager.isAdAvailable());
        setField(manager, "loadTime", System.currentTimeMillis() - 3 * 3600000L);
        assertTrue(manager.isAdAvailable());
    }

    @Test
    public void runActivityShowsItsAdThenStartLeadsToLoading() throws Exception {
        // Time is counted from the uptime read before setup, so Play is still hidden 1400 ms after
        // start and visible by 1600 ms.
        long start = SystemClock.uptimeMillis();
        RunActivity run = Robolectric.buildActivity(RunActivity.class).setup().get();
        View play = run.findViewById(R.id.btnPlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 1400 - SystemClock.uptimeMillis()));
        assertFalse(shown(play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shown(play));
        // Shows that an ad was loaded and is no longer held once Play appears.
        assertNotEquals(0L, field(run, "adLoadTime"));
        assertNull(field(run, "openAd"));

        play.performClick();
        assertEquals(Loading.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        assertTrue(run.isFinishing());
    }

    /** The app's AppOpenManager, which only the Application's callback list holds. */
    private static AppOpenManager manager() throws Exception {
        // Depends on the framework's private field name mActivityLifecycleCallbacks. The first
        // AppOpenManager found in the list is returned.
        Field f = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        f.setAccessible(true);
        for (Object c : (List<?>) f.get(RuntimeEnvironment.getApplication())) {
            if (c instanceof AppOpenManager) {
                return (AppOpenManager) c;
            }
        }
        throw new AssertionError("BaseApp registered no AppOpenManager");
    }

    /** ProcessLifecycleOwner outlives a test: count no started activities, as a new process. */
    private static void freshProcessLifecycle() throws Exception {
        // Zero started and resumed counts, with pause and stop already sent, is the state of a
        // process with no running activity. The ON_STOP event then moves the process lifecycle
        // down to CREATED, so the next activity start is reported as ON_START.
        Object owner = ProcessLifecycleOwner.get();
        setField(owner, "mStartedCounter", 0);
        setField(owner, "mResumedCounter", 0);
        setField(owner, "mPauseSent", true);
        setField(owner, "mStopSent", true);
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle())
                .handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the runtime class itself and not its superclasses, so
            // the named field must be declared there.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
