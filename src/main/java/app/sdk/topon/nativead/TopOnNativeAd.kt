/*
 * Wraps one SDK NativeAd that the loader has already fetched. Each method forwards straight to the
 * matching NativeAd call: listener setup, rendering into an ATNativeAdView, binding clickable
 * views, and clearing. The wrapper keeps no state of its own besides the ad.
 */
package app.sdk.topon.nativead

import android.view.View
import android.widget.FrameLayout
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd

/**
 * One loaded native ad. The view calls (render, bindView, unbindView) must run on the main thread.
 */
class TopOnNativeAd(private val nativeAd: NativeAd) {

    /**
     * Receives impression, click and video events of this ad.
     */
    fun setEventHelper(eventHelper: f.b.f.c.d_2) {
        nativeAd.setNativeEventListener(eventHelper)
    }

    /**
     * Receives the close button click of this ad.
     */
    fun setCloseListener(closeListener: f.b.f.c.c_2) {
        nativeAd.setDislikeCallbackListener(closeListener)
    }

    /**
     * The renderer builds the ad view and fills it with this ad's data inside adView.
     */
    fun render(adView: ATNativeAdView, renderer: f.b.f.c.b<f.b.f.f.b.a>) {
        nativeAd.renderAdView(adView, renderer)
    }

    /**
     * Makes clickableViews answer clicks for this ad; the impression is reported from here.
     */
    fun bindView(adView: ATNativeAdView, clickableViews: List<View>, layoutParams: FrameLayout.LayoutParams?) {
        nativeAd.prepare(adView, clickableViews, layoutParams)
    }

    /**
     * Undoes the binding on adView through NativeAd.clear.
     */
    fun unbindView(adView: ATNativeAdView) {
        nativeAd.clear(adView)
    }
}
