/*
 * Turns each overridden callback into a BannerAdEvent through dispatchEvent, logging most of them
 * with the ad type and placement id. The two error callbacks attach a map holding a short message
 * and the raw error, while the others dispatch the event alone. setAdType and setPlacementId only
 * change log text, so they should be called before callbacks arrive for the logs to name the
 * banner.
 */
package ads.topon.banner

import android.util.Log
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdDispatcher
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent

class TopOnBannerHelper : BannerAdDispatcher(), f.b.a.d.a{
    /**
     * Both fields start empty and are read only by the log calls.
     */
    private var adType:String="";
    private var placementId:String="";

    /**
     * Auto-refresh failure here and show failure in c both become BannerAdEvent.Error; only the
     * "message" value tells them apart, "refresh fail" versus "show fail".
     */
    override fun a(adError: f.b.d.c.p?) {
        Log.d(
            TAG,
            "${adType} : ${placementId}] => onBannerAutoRefreshFail: "
        )

        dispatchEvent(
            BannerAdEvent.Error, hashMapOf(
                "message" to "refresh fail",
                "error" to adError,
            )
        );
    }

    override fun b(adInfo: f.b.d.c.b?) {
        Log.d(
            TAG,
            "${adType} : ${placementId}] => onBannerAutoRefreshed: "
        )

        dispatchEvent(BannerAdEvent.Refresh);
    }

    override fun c(adError: f.b.d.c.p?) {
        Log.d(
            TAG,
            "${adType} : ${placementId}] => onBannerFailed: "
        )

        dispatchEvent(
            BannerAdEvent.Error, hashMapOf(
                "message" to "show fail",
                "error" to adError,
            )
        )
    }

    override fun d(adInfo: f.b.d.c.b?) {
        Log.d(
            TAG,
            "${adType} : ${placementId}] => onBannerShow: "
        )

        dispatchEvent(BannerAdEvent.Display);
    }

    /**
     * The only callback in this class that dispatches without logging first.
     */
    override fun e(adInfo: f.b.d.c.b?) {
        dispatchEvent(BannerAdEvent.Clicked);
    }

    override fun f(adInfo: f.b.d.c.b?) {
        Log.d(
            TAG,
            "${adType} : ${placementId}] => onBannerClose: "
        )

        dispatchEvent(BannerAdEvent.Close);
    }

    override fun g() {
        Log.d(TAG, "[${adType} : ${placementId}] => onBannerLoaded: ");
        dispatchEvent(BannerAdEvent.Loaded)
    }

    fun setAdType(type: String) {
        adType = type
    }

    fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    companion object {
        private const val TAG = "TopOnBannerHelper"
    }
}
