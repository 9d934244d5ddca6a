/*
 * Base for banner ads. An ad counts as ready when the subclass returns a banner view, and
 * releasing load resources also drops the stored AdBannerView reference.
 */
package app.banner;

import android.view.View;

import app.banner.view.AdBannerView;
import app.core.api.BaseAd;

public abstract class BannerAdBase extends BaseAd {
    /**
     * Set by setAdEventListener and left null if no listener is registered.
     */
    public BannerEventListener eventListener;
    public AdBannerView bannerView;

    @Override
    public final boolean isAdReady() {
        return getBannerView() != null;
    }

    public void setAdEventListener(BannerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    //Implemented by subclass
    public abstract View getBannerView();

    @Override
    public final void releaseLoadResource() {
        super.releaseLoadResource();
        //Recycling resources
        bannerView = null;
    }

    public final void setATBannerView(AdBannerView view) {
        this.bannerView = view;
    }
}
