/*
 * Relays interstitial callbacks to whatever listener the InterstitialListenerHelper base holds,
 * tagging every log line with the ad unit id and type. requestAd is the one event source not
 * driven by a callback: TopOnInterstitialAdBase calls it itself to emit Requested. Video start and
 * end are only logged, while load failure, video error, close, show, load and click each send one
 * event.
 */
package ads.topon.interstitial

import android.util.Log
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialListenerHelper
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent

class InterstitialHelper(private val type: String,private val adUnitId: String):
    InterstitialListenerHelper(), f.b.e.d.b {

    /**
     * TopOnInterstitialAdBase calls this only after registerListener has returned true, in both
     * its load and show paths.
     */
    fun requestAd() {
        Log.d(TAG, "[${adUnitId}@${type}] : onInterstitialAdRequested: ")
        sendEventToListener(InterstitialAdEvent.Requested)
    }

    /**
     * Video start and end send no event; listeners cannot observe them.
     */
    override fun a(adInfo: f.b.d.c.b?) {
        Log.d(TAG, "[${adUnitId}@${type}] : onInterstitialAdVideoStart: ")
    }

    override fun b(adInfo: f.b.d.c.b?) {
        Log.d(TAG, "[${adUnitId}@${type}] : onInterstitialAdVideoEnd: ")
    }

    override fun c(adError: f.b.d.c.p?) {
        Log.e(TAG, "[${adUnitId}@${this.type}] : onInterstitialAdVideoError: ")
        // The raw error object adError is passed as the event data here, whereas a load failure wraps
        // it in a map with a message.
        sendEventToListener(InterstitialAdEvent.Error,adError)
    }

    override fun d(adInfo: f.b.d.c.b?) {
        // When the registered listener is TopOnInterstitialAdBase's ForwardingListener, this
        // Closed event makes it call i() on the instance.
        Log.d(TAG, "[${adUnitId}@${type}] : onInterstitialAdClose: ")
        sendEventToListener(InterstitialAdEvent.Closed)
    }

    override fun e(adError: f.b.d.c.p?) {
        // The error object is also written into the log line, unlike the video error path.
        Log.d(TAG, "[${adUnitId}@${type}] : onInterstitialAdLoadFail: , error=>[${adError}]")
        sendEventToListener(InterstitialAdEvent.Error,
            hashMapOf(
                "message" to "interstitial ad load fail",
                "error" to adError,
            ))
    }

    override fun f(adInfo: f.b.d.c.b?) {
        Log.d(TAG, "[${adUnitId}@${type}] : onInterstitialAdShow: ")
        sendEventToListener(InterstitialAdEvent.Displayed);
    }

    override fun g() {
        Log.d(TAG, "[${adUnitId}@${type}] : onInterstitialAdLoaded: ")
        sendEventToListener(InterstitialAdEvent.Loaded);
    }

    override fun h(adInfo: f.b.d.c.b?) {
        Log.d(TAG, "[${adUnitId}@${type}] : onInterstitialAdClicked: ")
        sendEventToListener(InterstitialAdEvent.Clicked);
    }


    companion object {
        private const val TAG = "InterstitialHelper"
    }
}
