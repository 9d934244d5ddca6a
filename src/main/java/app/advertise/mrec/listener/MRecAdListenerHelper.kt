/*
 * Relays MRec ad events to one registered listener and reports each mapped event.
 * sendEventToListener first reports through ReportEventBuilder, then forwards to the listener set
 * by setListener while holding the instance lock. After an Error or Close event the listener is
 * dropped, so setListener must be called again before later events reach anything.
 */
package app.advertise.mrec.listener

import android.util.Log
import app.report.ReportEventBuilder
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent
import com.evdetia.gameshell.config.report.ReportEvents

open class MRecAdListenerHelper {
    companion object {
        private const val TAG: String = "MRecAdListenerHelper"
        /**
         * Events missing from this map are still forwarded to the listener but are not reported.
         */
        private val eventMap = hashMapOf(
            MRecAdEvent.Request to ReportEvents.MRecAdRequest,
            MRecAdEvent.Loaded to ReportEvents.MRecAdLoaded,
            MRecAdEvent.Display to ReportEvents.MRecAdDisplay,
            MRecAdEvent.Clicked to ReportEvents.MRecAdClick,
            MRecAdEvent.Close to ReportEvents.MRecAdComplete,
            MRecAdEvent.Error to ReportEvents.MRecAdError
        )
    }
    private var listener: MRecAdListener? = null

    constructor()

    public fun setListener(listener: MRecAdListener): Boolean {
        synchronized(this) {
            this.listener = listener
            return true
        }
    }

    fun sendEventToListener(event: MRecAdEvent, args: Any? = null) {
        // Reporting runs before forwarding and outside the lock. reportAdEvent catches exceptions,
        // so a failed report does not stop delivery.
        reportAdEvent(event, args)
        synchronized(this) {
            listener?.onEvent(event, args)
            // 出错或关闭后不再继续分发
            if (event == MRecAdEvent.Error || event == MRecAdEvent.Close) {
                this.listener = null
            }
        }
    }

    private fun reportAdEvent(event: MRecAdEvent, args: Any?) {
        try {
            Log.d(TAG, "reportAdEvent: start event=>[$event], args=>[$args]")
            val events = eventMap[event]
            if (events != null) {
                val data = HashMap<String, Any>()
                if (args != null) {
                    // The non-null args of any mapped event are sent under the "error" key, not
                    // only those of Error.
                    data["error"] = args
                }
                Log.d(TAG, "reportAdEvent: : report event=>[$event], rEvent=>[$events], args=>[$args]")
                ReportEventBuilder.report(events, data)
            }

        } catch (e: Exception) {
            Log.e(TAG, "reportAdEvent: event=>[$event], args=>[$args]", e)
        }
    }
}
