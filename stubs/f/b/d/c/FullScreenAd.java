// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// Stand-in helper: what the interstitial and the rewarded video share: a load makes the ad ready, a
// show uses it up; both answer on the main looper.
package f.b.d.c;

import android.app.Activity;

public abstract class FullScreenAd {
    protected final String placementId;
    private volatile boolean ready;

    protected FullScreenAd(String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    /** Answers loaded, or load failed (error) on an empty placement id. */
    protected abstract void onLoad(p error);

    /** Answers the show of a loaded ad, or its failure (error) without one or an activity. */
    protected abstract void onShow(b info, p error);

    protected void load() {
        MainPost.post(() -> {
            p error = MainPost.checkPlacement(placementId);
            ready = error == null;
            onLoad(error);
        });
    }

    public boolean g() {
        return ready;
    }

    protected void show(Activity activity) {
        final boolean canShow = ready && activity != null;
        if (canShow) {
            ready = false;
        }
        MainPost.post(() -> onShow(new b(placementId),
                canShow ? null : new p("-2", activity == null ? "no activity" : "ad not ready")));
    }
}
