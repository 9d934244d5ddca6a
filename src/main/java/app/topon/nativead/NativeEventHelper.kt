/*
 * Relays native ad view callbacks to the listener held by MRecAdListenerHelper: g() sends Display,
 * e() sends Clicked, and the video callbacks f(), b() and a() only log. Close events come from a
 * separate c_2 object returned by getCloseListener, which has to be registered on its own before
 * Close can be sent.
 */
package app.topon.nativead

import android.util.Log
import app.advertise.mrec.listener.MRecAdListenerHelper
import com.anythink.nativead.api.ATNativeAdView
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent
import f.b.f.c.c_2
import f.b.f.c.d_2

internal class NativeEventHelper : MRecAdListenerHelper(), d_2 {
    companion object {
        private const val TAG = "TopOnNativeEventHelper"
    }

    override fun g(view: ATNativeAdView?, adInfo: f.b.d.c.b?) {
        Log.d(TAG, "onAdImpressed: ")
        sendEventToListener(MRecAdEvent.Display)
    }

    override fun e(view: ATNativeAdView?, adInfo: f.b.d.c.b?) {
        Log.d(TAG, "onAdClicked: ")
        sendEventToListener(MRecAdEvent.Clicked)
    }

    override fun f(view: ATNativeAdView?) {
        Log.d(TAG, "onAdVideoStart: ")
    }

    override fun b(view: ATNativeAdView?) {
        Log.d(TAG, "onAdVideoEnd: ")
    }

    override fun a(view: ATNativeAdView?, progress: Int) {
        Log.d(TAG, "onAdVideoProgress: ")
    }

    /**
     * Sends Close through the same sendEventToListener path that the other events use.
     */
    private val closeListener = object : c_2 {
        override fun a(view: ATNativeAdView?, adInfo: f.b.d.c.b?) {
            Log.d(TAG, "onAdCloseButtonClick: ")
            sendEventToListener(MRecAdEvent.Close)
        }
    }

    fun getCloseListener() = closeListener
}
