// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// The SDK's banner view, under the name the code imports.
package app.widget.ad.banner;

import android.content.Context;
import android.widget.FrameLayout;

import f.b.d.c.MainPost;

public class AdBannerView extends FrameLayout {
    private String placementId = "";
    private f.b.a.d.a bannerAdListener;

    public AdBannerView(Context context) {
        super(context);
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId == null ? "" : placementId;
    }

    public f.b.a.d.a getBannerAdListener() {
        return bannerAdListener;
    }

    public void setBannerAdListener(f.b.a.d.a listener) {
        bannerAdListener = listener;
    }

    /** Answers loaded, then shown; an empty placement id answers failed. */
    public void loadAd() {
        final String id = placementId;
        MainPost.post(() -> {
            f.b.a.d.a listener = bannerAdListener;
            if (listener == null) {
                return;
            }
            // Only an empty placement id fails here, and nothing is fetched; the ad SDK's banner
            // requests its ad over the network.
            f.b.d.c.p error = MainPost.checkPlacement(id);
            if (error != null) {
                listener.c(error);
                return;
            }
            listener.g();
            listener.d(new f.b.d.c.b(id));
        });
    }
}
