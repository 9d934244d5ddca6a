// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Rewarded video ad: i() loads, g() tells readiness, s() shows.
package f.b.h.d;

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

    /** Answers play start, play end, reward, then closed; without a loaded ad or an activity, play failed. */
    public void s(Activity activity) {
        show(activity);
    }

    @Override
    protected void onLoad(f.b.d.c.p error) {
        b l = listener;
        if (l == null) {
            return;
        }
        if (error != null) {
            l.a(error);
        } else {
            l.h();
        }
    }

    @Override
    protected void onShow(f.b.d.c.b info, f.b.d.c.p error) {
        b l = listener;
        if (l == null) {
            return;
        }
        if (error != null) {
            l.g(error, info);
            return;
        }
        l.f(info);
        l.b(info);
        l.d(info);
        l.c(info);
    }
}
