/*
 * Keeps at most one listener for the interstitial request in flight. Every event sent through it
 * is reported to analytics via ReportEventBuilder before it reaches that listener. Reads and
 * writes of the cached listener are synchronized on the helper instance. Error, Loaded and Closed
 * end a request, so the cached listener is dropped when one of them is sent.
 */
package com.evdetia.gameshell.bridge.context.advertise.interstitial

import android.util.Log
import app.report.ReportEventBuilder
import com.evdetia.gameshell.config.report.ReportEvents
import java.util.HashMap

open class InterstitialListenerHelper {

    companion object {
        private const val TAG = "InterAdListenerHelper"
        /**
         * reportEvent skips any event that has no entry here; Closed is reported as
         * InterstitialAdComplete.
         */
        private val eventReportMap: HashMap<InterstitialAdEvent, ReportEvents> = hashMapOf(
            InterstitialAdEvent.Requested to ReportEvents.InterstitialAdRequest,
            InterstitialAdEvent.Loaded to ReportEvents.InterstitialAdLoaded,
            InterstitialAdEvent.Displayed to ReportEvents.InterstitialAdDisplay,
            InterstitialAdEvent.Clicked to ReportEvents.InterstitialAdClick,
            InterstitialAdEvent.Closed to ReportEvents.InterstitialAdComplete,
            InterstitialAdEvent.Error to ReportEvents.InterstitialAdError,
        )
    }

    private var listener: InterstitialListener? = null

    fun clearListener(reason: String = "") {
        synchronized(this@InterstitialListenerHelper) {
            Log.d(TAG, "clearListener: manually clear cached listener! reason=>[$reason]")
            listener = null
        }
    }

    /**
     * The first registration wins. While a listener is cached, registering that same listener
     * again returns true, but any other listener gets false and does not replace it.
     */
    fun registerListener(listener: InterstitialListener): Boolean {
        synchronized(this@InterstitialListenerHelper) {
            if (this.listener != null) {
                return this.listener == listener
            }
            this.listener = listener
            return true
        }
    }

    /**
     * Exceptions from the reporter are logged and swallowed, so a reporting failure never stops
     * delivery to a listener.
     */
    private fun reportEvent(event: InterstitialAdEvent, args: HashMap<String, Any>) {
        try {
            val reportEvent = eventReportMap[event]
            if (reportEvent != null) {
                ReportEventBuilder.reportEvent(reportEvent, args)
            }
        } catch (error: Exception) {
            Log.e(TAG, "reportEvent: ", error)
        }
    }

    /**
     * Skips the cached listener and calls the given one directly. An error map is nested under
     * "error", so error {code=3} arrives as {error={code=3}}. Exceptions from reporting or from
     * the listener are caught and logged.
     */
    fun reportEventToListener(
        listener: InterstitialListener,
        event: InterstitialAdEvent, error: HashMap<String, Any>? = null
    ) {
        try {
            val args = HashMap<String, Any>()
            if (error != null) {
                args["error"] = error
            }

            reportEvent(event, args)
            listener.onEvent(event, args)
        } catch (error: Exception) {
            Log.e(TAG, "reportEventToListener: ", error)
        }
    }

    /**
     * Reports first, outside the lock, then calls the listener while holding the lock. Other
     * threads calling registerListener or clearListener therefore wait until onEvent returns.
     */
    fun sendEventToListener(event: InterstitialAdEvent, errorCode: Any? = null) {
        val args = HashMap<String, Any>()
        if (errorCode != null) {
            args["error"] = errorCode
        }

        Log.d(TAG, "sendEventToListener: event=>[$event], args=>[$args]")


        reportEvent(event, args)

        synchronized(this@InterstitialListenerHelper) {
            Log.d(TAG, "sendEventToListener: event=>[$event], args=>[$errorCode]")
            // Captured before the field is cleared, so a terminal event still reaches the listener
            // that was waiting for it.
            val currentListener = this.listener
            if (event == InterstitialAdEvent.Error
                || event == InterstitialAdEvent.Loaded
                || event == InterstitialAdEvent.Closed
            ) {
                // these events end the current request, so the cached listener is dropped
                Log.d(TAG, "sendEventToListener: clear event=>[$event]")
                // Cleared before onEvent runs, so a listener that registers itself again from
                // inside onEvent succeeds.
                this.listener = null
            }
            // With no cached listener, the event is only reported and logged.
            currentListener?.onEvent(event, args)
        }
    }


}
