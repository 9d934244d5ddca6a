// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Interstitial ad: i() loads, g() tells readiness, r() shows.
package f.b.e.d;

import android.app.Activity;

import f.b.d.c.FullScreenAd;

public class a extends FullScreenAd {
    private b listener;

    public a(Activity activity, String placementId) {
        super(placementId);
    }

    public void n(b listener) {
        this.listener = listener;
    }

    public void i() {
        load();
    }

    /** Answers shown, then closed; without a loaded ad or an activity, a video error. */
    public void r(Activity activity) {
        show(activity);
    }

    @Override
    protected void onLoad(f.b.d.c.p error) {
        b l = listener;
        if (l == null) {
            return;
        }
        if (error != null) {
            l.e(error);
        } else {
            l.g();
        }
    }

    @Override
    protected void onShow(f.b.d.c.b info, f.b.d.c.p error) {
        b l = listener;
        if (l == null) {
            return;
        }
        if (error != null) {
            l.c(error);
            return;
        }
        l.f(info);
        l.d(info);
    }
}
