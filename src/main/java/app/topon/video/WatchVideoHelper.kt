/*
 * Translates the callbacks of the ad it is registered on into VideoAdEvent values and sends them
 * through VideoAdListenerHelper.sendEvent. Every event this class sends goes through
 * dispatchEvent, which adds this helper's ad type to the params; placementId is used only in log
 * lines. b() only logs and sends nothing. VideoAd sets the type and id right after construction.
 */
package app.topon.video

import android.util.Log
import ad.video.VideoAdListenerHelper
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import f.b.d.c.p

class WatchVideoHelper : VideoAdListenerHelper(), f.b.h.d.b {
    companion object {
        private const val TAG = "TopOnWatchVideoHelper"
    }

    /**
     * 广告id
     */
    private var placementId = ""
    /**
     * 广告类型
     */
    private var adType = ""

    /**
     * Starts from {"type": adType} and copies params over it, so a params key named type would
     * replace it. Example: adType "reward" with {"error":"load fail"} gives
     * {"type":"reward","error":"load fail"}, and null params give only the type.
     */
    private fun buildParams(params: HashMap<String, Any?>? = null): HashMap<String, Any?> {
        val result: HashMap<String, Any?> = hashMapOf("type" to adType)

        params?.forEach { result[it.key] = it.value }

        return result
    }

    private fun dispatchEvent(event: VideoAdEvent, params: HashMap<String, Any?>? = null) {
        sendEvent(event, buildParams(params))
    }

    override fun d(adInfo: f.b.d.c.b?) {
        Log.d(TAG, "[$adType : $placementId] => onReward: ")
        dispatchEvent(VideoAdEvent.Reward)
    }

    override fun h() {
        Log.d(TAG, "[$adType : $placementId] => onRewardedVideoAdLoaded: ")
        dispatchEvent(VideoAdEvent.Loaded)
    }

    /**
     * g() and a() both send Error and differ only in the error text, display fail or load fail.
     * The raw error, possibly null, goes under detail.
     */
    override fun g(adError: p?, adInfo: f.b.d.c.b?) {
        Log.d(TAG, "[$adType : $placementId] => onRewardedVideoAdPlayFailed: error=>[$adError]")
        dispatchEvent(
            VideoAdEvent.Error,
            hashMapOf(
                "error" to "display fail",
                "detail" to adError
            )
        )
    }

    override fun a(adError: p?) {
        Log.d(TAG, "[$adType : $placementId] => onRewardedVideoAdFailed: error=>[$adError]")
        dispatchEvent(
            VideoAdEvent.Error,
            hashMapOf(
                "error" to "load fail",
                "detail" to adError
            )
        )
    }

    override fun c(adInfo: f.b.d.c.b?) {
        Log.d(TAG, "[$adType : $placementId] => onRewardedVideoAdClosed: ")
        dispatchEvent(VideoAdEvent.Closed)
    }

    override fun f(adInfo: f.b.d.c.b?) {
        Log.d(TAG, "[$adType : $placementId] => onRewardedVideoAdPlayStart: ")
        dispatchEvent(VideoAdEvent.Displayed)
    }

    override fun b(adInfo: f.b.d.c.b?) {
        Log.d(TAG, "[$adType : $placementId] => onRewardedVideoAdPlayEnd: ")
    }

    override fun e(adInfo: f.b.d.c.b?) {
        Log.d(TAG, "[$adType : $placementId] => onRewardedVideoAdPlayClicked: ")
        dispatchEvent(VideoAdEvent.Clicked)
    }

    /**
     * VideoAd calls this once per watchVideo, after setListener succeeds and before checking
     * whether the ad is ready.
     */
    fun notifyRequested() {
        Log.d(TAG, "[$adType : $placementId] => onRewardedVideoAdRequested: ")
        dispatchEvent(VideoAdEvent.Requested)
    }

    fun setPlacementId(placementId: String) {
        this.placementId = placementId
    }

    fun setAdType(adType: String) {
        this.adType = adType
    }
}
