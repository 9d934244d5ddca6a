/*
 * Shows a TopOn native ad as a medium-rectangle ad inside a FrameLayout of the host activity.
 * Initialization creates a hidden ATNativeAdView in that container and starts a TopOnNativeLoader
 * whose load callbacks go through listenerBridge. Initialization must therefore succeed before
 * show, hide or reload use the lateinit fields. show takes the loaded ad, renders and binds it on
 * the main thread, and reports events through eventBridge; hide unbinds the ad and hides the
 * views; reload forgets the current ad and loads again. mRecAd is the shared state that decides
 * whether show renders a new ad or reuses the one already rendered.
 */
package com.evdetia.gameshell.bridge.context.advertise.topon.mrec

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.evdetia.gameshell.bridge.context.advertise.config.ConfigSource
import app.advertise.mrec.listener.MRecAdListener
import app.advertise.mrec.listener.MRecAdvertise
import app.topon.nativead.NativeAdRender
import app.topon.nativead.NativeEventHelper
import app.topon.nativead.NativeNetworkHelper
import app.screen.ScreenMetrics
import app.sdk.topon.nativead.TopOnNativeAd
import app.sdk.topon.nativead.TopOnNativeLoader
import com.alibaba.fastjson.JSONObject
import com.anythink.nativead.api.ATNativeAdView
import com.evdetia.gameshell.R
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TopOnMRecAd(private val placementId: String) : MRecAdvertise() {

    /**
     * Assigned only in createAdView, so show and reload throw if initialization failed or never
     * ran.
     */
    private lateinit var atNative: TopOnNativeLoader
    private lateinit var nativeAdView: ATNativeAdView
    /**
     * Receives the loader's callbacks; reload points it at the caller's listener.
     */
    private val listenerBridge = NativeNetworkHelper()
    /**
     * Forwards ad events such as Request, Display, Error and close to the listener set by the
     * latest show.
     */
    private val eventBridge = NativeEventHelper()
    private val renderHelper = NativeAdRender()
    private lateinit var containerView: FrameLayout

    companion object {
        private const val TAG = "TopOnMRecAd"
        /**
         * Sizes in dp, converted to pixels by ScreenMetrics: the padding on every side of the ad
         * view and its fixed height.
         */
        private const val PADDING_DP = 10f
        private const val HEIGHT_DP = 340f
    }

    override fun onInitialize(config: ConfigSource): Boolean {
        // Base initialization runs first; if it fails, no view is created.
        val success = super.onInitialize(config)
        if (!success)
            return false
        if (!createAdView()) {
            Log.e(TAG, "onInitialize: create ad view fail")
            return false
        }
        return true
    }

    private fun createAdView(): Boolean {
        // Without an activity nothing is created, and initialization returns false.
        val activity: Activity = this.activity ?: run {
            Log.e(TAG, "createAdView: activity cannot be NULL")
            return false
        }
        renderHelper.context = activity
        val container = activity.findViewById<FrameLayout>(R.id.ba) ?: run {
            Log.e(TAG, "createAdView: container view cannot be NULL")
            return false
        }
        containerView = container
        val adView = ATNativeAdView(activity)
        // Starts hidden so nothing appears until show renders an ad into it.
        adView.visibility = View.GONE
        val padding = ScreenMetrics.dpToPx(PADDING_DP)
        adView.setPadding(padding, padding, padding, padding)
        val heightPx = ScreenMetrics.dpToPx(HEIGHT_DP)
        // The width matches the container and the height is fixed.
        containerView.addView(adView, FrameLayout.LayoutParams.MATCH_PARENT, heightPx)
        nativeAdView = adView
        val loader = TopOnNativeLoader(activity, placementId, listenerBridge)
        // Loading starts at once so that an ad may be ready by the first show.
        loader.load()
        atNative = loader
        return true
    }

    /**
     * Does nothing when no ad is held. Close is sent right after the launch, so the listener may
     * hear it before the main thread has unbound and hidden the view.
     */
    override fun hide(parameters: JSONObject?, listener: MRecAdListener) {
        mRecAd?.let {
            MainScope().launch {
                it.unbindView(nativeAdView)
                containerView.visibility = View.GONE
                nativeAdView.visibility = View.GONE
            }
            listener.onEvent(MRecAdEvent.Close, null)
        }
    }

    override fun reload(parameters: JSONObject?, listener: MRecAdListener) {
        if (!listenerBridge.setListener(listener)) {
            listener.onEvent(MRecAdEvent.Error, "listen with listener fail")
            return
        }
        //reload
        mRecAd = null
        atNative.load()
    }

    /**
     * The ad being shown or rendered; null means the next show must fetch one from the loader.
     */
    private var mRecAd: TopOnNativeAd? = null
    override fun show(parameters: JSONObject?, listener: MRecAdListener) {
        // If the listener cannot be attached, no ad is requested or shown.
        if (!eventBridge.setListener(listener)) {
            listener.onEvent(MRecAdEvent.Error, "listen with listener fail")
            return
        }
        eventBridge.sendEventToListener(MRecAdEvent.Request)
        // An ad already rendered is made visible and bound again (hide unbinds it), without
        // rendering it anew.
        if (mRecAd != null) {
            MainScope().launch {
                containerView.visibility = View.VISIBLE
                nativeAdView.visibility = View.VISIBLE
                mRecAd?.bindView(nativeAdView, renderHelper.clickableViews, null)
            }
            eventBridge.sendEventToListener(MRecAdEvent.Display)
        } else {
            // A null result means nothing has loaded, which leaves mRecAd null for the check
            // below.
            atNative.getAd()?.let {
                it.setEventHelper(eventBridge)
                it.setCloseListener(eventBridge.getCloseListener())
                MainScope().launch {
                    // A render failure drops the ad and is reported to the listener as Error.
                    try {
                        val container: ATNativeAdView = nativeAdView
                        it.render(container, renderHelper)
                        containerView.visibility = View.VISIBLE
                        nativeAdView.visibility = View.VISIBLE
                        it.bindView(container, renderHelper.clickableViews, null)
                    } catch (e: Exception) {
                        Log.e(
                            TAG,
                            "showMRecAdvertise: render ad view error! params=>[$parameters]",
                            e
                        )
                        if (mRecAd == it) mRecAd = null
                        eventBridge.sendEventToListener(MRecAdEvent.Error, "render ad view error! message=>[${e.message}]")
                    }
                }
                // Assigned at once, before the launched render runs, so a later show call takes
                // the already-rendered path.
                mRecAd = it
            }
        }
        // Only reached with null when no ad was held and the loader had none. A render failure
        // clears mRecAd later inside the launched block, after this check has passed, so that
        // failure is reported only from the catch.
        if (mRecAd == null) {
            //重新加载广告
            atNative.load()
            listener.onEvent(MRecAdEvent.Error, "native ad is NOT ready")
        }
    }
}
