/*
 * Turns native ad load results into listener events: c() sends Loaded, and d() sends Error with a
 * fixed message plus the raw error, which may be null.
 */
package app.topon.nativead

import android.util.Log
import app.advertise.mrec.listener.MRecAdListenerHelper
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent
import f.b.d.c.p
import f.b.f.c.e_2

internal class NativeNetworkHelper : MRecAdListenerHelper(), e_2 {
    companion object {
        private const val TAG = "TopOnNativeNetworkHlp"
    }

    override fun c() {
        Log.d(TAG, "onNativeAdLoaded: ")
        sendEventToListener(MRecAdEvent.Loaded)
    }

    override fun d(adError: p?) {
        Log.d(TAG, "onNativeAdLoadFail: ")
        sendEventToListener(
            MRecAdEvent.Error,
            hashMapOf("message" to "native ad load fail", "error" to adError)
        )
    }
}
