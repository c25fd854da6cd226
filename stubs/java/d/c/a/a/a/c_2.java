// Stand-in for the in-app billing library's processor (shrunk names). No store is reachable here,
// so it answers unpaid; only a test's own call (recordPurchaseForTest) marks a product as bought.
package d.c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class c_2 {

    /** Error code reported when a subscribe finds no purchase. */
    public static final int NOT_PURCHASED = 1;

    private static final Set<String> purchases = new HashSet<>();
    private static final Map<String, h> listings = new HashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private c_3 handler;

    public c_2(Context context, String licenceKey, c_3 handler) {
        this.handler = handler;
    }

    /** Initialise: reports ready. */
    public void x() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.q();
                }
            }
        });
    }

    /** Is subscribed. */
    public boolean B(String productId) {
        synchronized (purchases) {
            return purchases.contains(productId);
        }
    }

    /** Subscribe: reports the purchase if a test recorded one, otherwise an error. */
    public void K(Activity activity, final String productId) {
        final boolean bought = B(productId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    return;
                }
                if (bought) {
                    handler.w(productId, new i());
                } else {
                    handler.o(NOT_PURCHASED, new IllegalStateException("not paid: " + productId));
                }
            }
        });
    }

    /** Subscription listing, as a test set it; null otherwise. */
    public h u(String productId) {
        synchronized (purchases) {
            return listings.get(productId);
        }
    }

    /** Handle activity result: this processor starts no activity. */
    public boolean w(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Release: the handler hears nothing more. */
    public void G() {
        handler = null;
    }

    /** Test hook: records a purchase of the product. */
    public static void recordPurchaseForTest(String productId) {
        synchronized (purchases) {
            purchases.add(productId);
        }
    }

    /** Test hook: sets the store listing of the product. */
    public static void setListingForTest(String productId, h listing) {
        synchronized (purchases) {
            listings.put(productId, listing);
        }
    }

    /** Test hook: forgets all purchases and listings. */
    public static void clearForTest() {
        synchronized (purchases) {
            purchases.clear();
            listings.clear();
        }
    }

    public interface c_3 {
        void o(int code, Throwable error);

        void q();

        void g();

        void w(String productId, i details);
    }
}
