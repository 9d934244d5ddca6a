// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Splash ad: the constructor loads and shows it in the container, ticks once a second and
// dismisses it after about 3 s; an empty placement id answers the no-ad failure.
package f.b.j.d;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import f.b.d.c.MainPost;

public class a {
    private static final long SHOW_MILLIS = 3000L;
    private static final long TICK_MILLIS = 1000L;

    private final ViewGroup container;
    private final String placementId;
    private final b listener;

    public a(Activity activity, ViewGroup container, String placementId, b listener) {
        this(activity, container, placementId, null, listener);
    }

    /** The fallback request names a mediated network to ask when the main one has no fill; no network is asked here. */
    public a(Activity activity, ViewGroup container, String placementId, f.b.d.c.k_2 fallbackRequest, b listener) {
        this.container = container;
        this.placementId = placementId == null ? "" : placementId;
        this.listener = listener;
        MainPost.post(this::loadAndShow);
    }

    private void loadAndShow() {
        f.b.d.c.p error = MainPost.checkPlacement(placementId);
        if (error != null || container == null) {
            listener.c(error != null ? error : new f.b.d.c.p("-3", "no container"));
            return;
        }
        listener.onAdLoaded();
        // The splash shown is a blank view filling the container, unlike the real SDK, which puts
        // the network's ad creative there.
        View adView = new View(container.getContext());
        f.b.d.c.b info = new f.b.d.c.b(placementId);
        // A click here only answers the listener; the real SDK also carries out the ad's click
        // action.
        adView.setOnClickListener(v -> listener.a(info));
        container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.b(info);
        tick(adView, info, SHOW_MILLIS);
    }

    private void tick(View adView, f.b.d.c.b info, long millisLeft) {
        if (millisLeft <= 0) {
            container.removeView(adView);
            listener.d(info);
            return;
        }
        listener.onAdTick(millisLeft);
        MainPost.postDelayed(() -> tick(adView, info, millisLeft - TICK_MILLIS), TICK_MILLIS);
    }
}
