/*
 * Base for interstitial ads that turns bridge actions into calls to the subclass's load and show
 * methods. Each listener event is forwarded to the JS side as an "AndroidInterstitial" event. Each
 * action is finished with notifyData or notifyError once its terminal event arrives. Subclasses
 * only load or show an ad and report events. A plain load() uses a listener that only logs, so no
 * JS event or action result comes from it.
 */
package com.evdetia.gameshell.bridge.context.advertise.interstitial

import android.util.Log
import app.bridge.advertise.AdvertiseAction
import app.bridge.advertise.BaseAdvertise
import app.event.ResultList
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.utils.EventUtils
import java.util.HashMap

abstract class InterstitialAdvertise : BaseAdvertise() {

    companion object {
        private const val TAG = "InterstitialAdvertise"
    }

    /**
     * load an interstitial ad, reporting its events to the listener
     */
    abstract fun loadInterstitialAd(parameters: JSONObject?, listener: InterstitialListener)

    /**
     * show an interstitial ad, reporting its events to the listener
     */
    abstract fun showInterstitialAd(params: JSONObject?, listener: InterstitialListener)


    /**
     * A null args becomes an empty map, so the JS side always receives a map even for events that
     * carry no data.
     */
    private fun sendAdEvent(
        eventName: String,
        args: HashMap<String, Any>?,
    ): ResultList {
        return EventUtils.sendJsEvent(
            "AndroidInterstitial",
            eventName,
            args ?: HashMap(),
        )
    }


    /**
     * Loads with no parameters and only the logging listener, so events from this path never reach
     * JS and complete no action.
     */
    override fun load() {
        loadInterstitialAd(null, LoggingListener)
    }

    object LoggingListener : InterstitialListener {
        override fun onEvent(eventType: InterstitialAdEvent, args: HashMap<String, Any>?) {
            Log.d(TAG, "loadAdvertise: event=>[$eventType], args=>[$args]")
        }
    }

    /**
     * Returns true for the "reload" and "show" actions, which are handled here. Any other action
     * name returns false without doing anything.
     */
    override fun handleAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {
        return when (advertiseAction.action) {
            "reload" -> {
                handleReloadAction(advertiseAction)
                true
            }

            "show" -> {
                handleShowAction(advertiseAction)
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * A reload finishes its action on Loaded (data true) or Error (the event args). Requested is
     * only forwarded to JS. Displayed, Clicked and Closed fall into the empty branch and are
     * dropped.
     */
    private fun handleReloadAction(advertiseAction: AdvertiseAction) {
        loadInterstitialAd(advertiseAction.parameters, object : InterstitialListener {
            override fun onEvent(eventType: InterstitialAdEvent, args: HashMap<String, Any>?) {
                Log.d(
                    TAG,
                    "onReloadInterstitialAd: event=>[$eventType], args=>[$args]"
                )
                when (eventType) {
                    InterstitialAdEvent.Requested -> {
                        sendAdEvent("request", args)
                    }

                    InterstitialAdEvent.Loaded -> {
                        // The JS event is sent before notifyData, so the JS side sees "loaded"
                        // before the action's result.
                        sendAdEvent("loaded", args)
                        advertiseAction.notifyData(true)
                    }

                    InterstitialAdEvent.Error -> {
                        sendAdEvent("error", args)
                        advertiseAction.notifyError(args)
                    }
                    else -> {}
                }
            }
        })
    }


    /**
     * A show finishes its action on Closed, not on Displayed, so the result waits until the ad
     * reports it was closed. Requested, Displayed and Clicked are only forwarded to JS. Loaded is
     * dropped in this path.
     */
    private fun handleShowAction(advertiseAction: AdvertiseAction) {
        showInterstitialAd(advertiseAction.parameters, object : InterstitialListener {
            override fun onEvent(eventType: InterstitialAdEvent, args: HashMap<String, Any>?) {
                Log.d(
                    TAG,
                    "onShowInterstitialAd: event=>[$eventType], args=>[$args]"
                )
                when (eventType) {
                    InterstitialAdEvent.Requested -> {
                        sendAdEvent("request", args)
                    }

                    InterstitialAdEvent.Displayed -> {
                        sendAdEvent("show", args)
                    }

                    InterstitialAdEvent.Clicked -> {
                        sendAdEvent("click", args)
                    }

                    InterstitialAdEvent.Closed -> {
                        sendAdEvent("close", args)
                        advertiseAction.notifyData(true)
                    }

                    InterstitialAdEvent.Error -> {
                        sendAdEvent("error", args)
                        advertiseAction.notifyError(args)
                    }
                    else -> {}
                }
            }
        })
    }
}
