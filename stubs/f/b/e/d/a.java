// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Interstitial ad: i() loads, g() tells readiness, r() shows.
package f.b.e.d;

import android.app.Activity;

import f.b.d.c.MainPost;

public class a {
    private final String placementId;
    private b listener;
    private volatile boolean ready;

    public a(Activity activity, String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    public void n(b listener) {
        this.listener = listener;
    }

    /** Answers loaded, or load failed on an empty placement id. */
    public void i() {
        MainPost.post(() -> {
            f.b.d.c.p error = MainPost.checkPlacement(placementId);
            ready = error == null;
            b l = listener;
            if (l == null) {
                return;
            }
            if (error != null) {
                l.e(error);
            } else {
                l.g();
            }
        });
    }

    public boolean g() {
        return ready;
    }

    /** Answers shown, then closed; without a loaded ad or an activity, a video error. */
    public void r(Activity activity) {
        final boolean canShow = ready && activity != null;
        if (canShow) {
            ready = false;
        }
        MainPost.post(() -> {
            b l = listener;
            if (l == null) {
                return;
            }
            if (!canShow) {
                l.c(new f.b.d.c.p("-2", activity == null ? "no activity" : "ad not ready"));
                return;
            }
            f.b.d.c.b info = new f.b.d.c.b(placementId);
            l.f(info);
            l.d(info);
        });
    }
}
