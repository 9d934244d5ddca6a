/*
 * TopOn banner advertise that keeps one banner view and one helper listener, both tied to a banner
 * name and a placement id. Initialization creates the banner view hidden and adds it to the
 * activity's container frame. Show and hide then only toggle the view's visibility on the main
 * thread. Reload first attaches the caller's listener to the helper and then asks the view to load
 * an ad.
 */
package com.evdetia.gameshell.bridge.context.advertise.topon.banner

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.bridge.response.BridgeResult
import com.evdetia.gameshell.bridge.context.advertise.banner.AdEventListener
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdvertise
import com.evdetia.gameshell.bridge.context.advertise.config.ConfigSource
import ads.topon.banner.TopOnBannerHelper
import app.widget.ad.banner.AdBannerView
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.R
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class TopOnBannerAdBase(
    private val bannerName: String,
    private val placementId: String
) : BannerAdvertise() {
    private var bannerView: AdBannerView? = null
    private var adListener = TopOnBannerHelper().apply {
        setAdType(bannerName)
        setPlacementId(this@TopOnBannerAdBase.placementId)
    }

    /**
     * Returns false only when no activity is available, which makes onInitialize fail. If the
     * container frame (id aa) is missing, the view is still created but never attached, and this
     * returns true. The view fills the width and is 300 pixels tall.
     */
    private fun createBannerView(): Boolean =
        activity?.let { activity ->
            bannerView = AdBannerView(activity).apply {
                visibility = View.INVISIBLE
                placementId = this@TopOnBannerAdBase.placementId
                bannerAdListener = adListener
                activity.findViewById<FrameLayout>(R.id.aa)
                    ?.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, 300)
            }

            true
        } ?: false

    override fun onInitialize(config: ConfigSource): Boolean =
        if (!super.onInitialize(config)) false
        else if (!createBannerView()) false
        else true

    override fun hideBanner(parameters: JSONObject?): BridgeResult {
        Log.i(TAG, "[$bannerName : $placementId] => onHideBanner: start, param=>[$parameters]")

        // The visibility change is posted to the main scope, so success is returned before the
        // view is hidden, and a missing view is not reported.
        MainScope().launch {
            bannerView?.apply {
                visibility = View.INVISIBLE
            }
        }

        return BridgeResult.ofSuccess(true)
    }

    override fun reloadBanner(parameters: JSONObject?, listener: AdEventListener) {
        Log.i(TAG, "[$bannerName : $placementId] => onReloadBanner: start, param=>[$parameters]")
        // If the helper rejects the listener, the caller gets an Error event and no load is
        // started.
        if (!adListener.setListener(listener)) {
            listener.onEvent(BannerAdEvent.Error, "reload banner with listen fail")
        } else {
            bannerView?.loadAd()
        }
    }

    override fun showBanner(parameters: JSONObject?): BridgeResult {
        Log.i(TAG, "[$bannerName : $placementId] => onShowBanner: start, param=>[$parameters]")
        MainScope().launch {
            bannerView?.apply {
                visibility = View.VISIBLE
            }
        }
        return BridgeResult.ofSuccess(true)
    }

    companion object {
        private const val TAG = "TopOnBannerAd"
    }
}
