/*
 * Answers one bridge action from ad events. The chosen success event sends notifyData(true), an
 * Error event passes its args to notifyError, and every other event is ignored.
 */
package app.advertise.mrec.listener

import android.util.Log
import app.bridge.advertise.AdvertiseAction
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent

class SimpleMRecListener(
    private val successEvent: MRecAdEvent,
    private val advertiseAction: AdvertiseAction
) : MRecAdListener {
    companion object {
        private const val TAG: String = "SimpleMRecListener"
    }

    override fun onEvent(event: MRecAdEvent, args: Any?) {
        try {
            if (event == successEvent) {
                advertiseAction.notifyData(true)
            } else if (event == MRecAdEvent.Error) {
                advertiseAction.notifyError(args)
            }
        } catch (e: Exception) {
            // A failure while notifying is logged without the exception object itself.
            Log.e(TAG, "onEvent: successEvent=>[$successEvent], event=>[$event], args=>[$args]")
        }
    }


}
