// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Stand-in helper: every SDK callback is posted to the main looper, never run inside the call.
package f.b.d.c;

import android.os.Handler;
import android.os.Looper;

public final class MainPost {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MainPost() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }

    /** Placement ids are only checked for being non-empty: no network is asked. */
    public static p checkPlacement(String placementId) {
        if (placementId == null || placementId.isEmpty()) {
            return new p("-1", "empty placement id");
        }
        return null;
    }
}
