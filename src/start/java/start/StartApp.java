/*
 * Runs the app end to end on Robolectric. It serves the content folder on port 18765 and launches
 * RunActivity with the launcher intent. Once Play shows, it taps it and follows each newly started
 * activity through Loading to the main screen, printing the visible texts of each screen and of
 * the list rows. Every wait pumps the main looper and the wall clock together, so progress that
 * depends on either one can happen.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.food.restaurant.mod.for_.minecraft.R;
import com.fast.food.restaurant.mod.for_.minecraft.activity.RunActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app on Robolectric as a device would, with the content server stand-in, and prints
 * what each screen shows. Run it with the README's start command; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server has to be up before RunActivity starts. The finally block stops it even when
        // a wait times out.
        ContentServer server = ContentServer.start(18765, new File("stubs/server/content"));
        try {
            // Registers the lifecycle-process provider by hand, as a device does at process start,
            // so ProcessLifecycleOwner is set up before any activity runs.
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                    "com.fast.food.restaurant.mod.for_.minecraft.lifecycle-process");
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), RunActivity.class.getName());
            Activity run = Robolectric.buildActivity(RunActivity.class, launcher).setup().get();
            View play = run.findViewById(R.id.btnPlay);
            // Play is hidden at first, so the click waits until it is visible.
            waitFor(() -> play.getVisibility() == View.VISIBLE);
            print(run);
            play.performClick();

            Activity loading = next(run);
            print(loading);
            Activity main = next(loading);
            // Measuring and laying out at 1080x1920 makes the RecyclerView create its row views;
            // without this, getChildCount stays 0 and no rows print.
            View decor = main.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            RecyclerView list = main.findViewById(R.id.myRecyclerView);
            // The item count covers the whole adapter, while the loop prints only the rows that
            // were laid out.
            System.out.println("== " + main.getClass().getSimpleName() + ": "
                    + list.getAdapter().getItemCount() + " items");
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("  " + texts(list.getChildAt(i)));
            }
        } finally {
            server.stop();
        }
    }

    /** Waits until the activity starts another, then creates that one from its intent. */
    private static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found. getNextStartedActivity
        // takes the intent off the queue, so each call sees the next start.
        waitFor(() -> (started[0] = shadowOf(from.getApplication()).getNextStartedActivity()) != null);
        Class<? extends Activity> type =
                Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        // The activity is built from the intent it was started with, so it receives that intent's
        // extras.
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Runs the main looper in real and looper time until the condition holds (20 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            // idleFor runs looper tasks posted up to 100 ms ahead, and sleep gives the same 100 ms
            // in real time; each round does both.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        throw new IllegalStateException("the app did not get there");
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + texts(activity.getWindow().getDecorView()));
    }

    /**
     * Walks the tree depth first and joins each visible, non-empty TextView text as "[text] ". A
     * hidden view hides its whole subtree, and a Button, being a TextView, prints its label.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() == 0 ? "" : "[" + text + "] ";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
