/*
 * Holds one instance of a for a single placement and drives it from watchVideo. onInitialize
 * creates that instance and registers the WatchVideoHelper on it, so a watchVideo call before a
 * successful initialize reports an Error. Each watchVideo installs the caller's listener on the
 * helper and sends Requested. It then either shows a ready ad or calls i() and reports an Error,
 * and a Closed event triggers load().
 */
package app.topon.video

import android.util.Log
import com.evdetia.gameshell.bridge.context.advertise.config.ConfigSource
import ad.video.AdEventListener
import ad.video.VideoAdvertise
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.evdetia.gameshell.config.report.ReportEvents
import f.b.h.d.a
import app.report.ReportEventBuilder

class VideoAd(
    private val type: String,
    private val placementId: String
) : VideoAdvertise() {
    companion object {
        private const val TAG = "TopOnVideoAd"
    }

    /**
     * Stays null until createAd runs from onInitialize; until then load() does nothing and
     * watchVideo reports an error.
     */
    private var rewardedAd: a? = null

    /**
     * One helper per VideoAd, tagged with type and placementId at construction, so the events from
     * its callbacks carry this instance's type.
     */
    private val helper = WatchVideoHelper().apply {
        setAdType(type)
        setPlacementId(placementId)
    }

    private fun createAd() {
        rewardedAd = a(
            activity,
            placementId
        ).apply {
            n(helper)
        }
    }

    override fun onInitialize(config: ConfigSource): Boolean {
        // Stops before createAd when the base initialize fails, which leaves rewardedAd null.
        if (!super.onInitialize(config)) {
            return false
        }

        createAd()

        return true
    }

    @Synchronized
    override fun watchVideo(scene: String, args: JSONObject?, listener: AdEventListener) {
        val ad = rewardedAd ?: run {
            ReportEventBuilder.reportWithArgs(
                ReportEvents.RewardVideoError, hashMapOf(
                "scene" to scene,
                "error" to "video instance cannot be NULL"
            )
            )
            listener.onEvent(
                VideoAdEvent.Error,
                hashMapOf(
                    "message" to "video ad instance cannot be NULL"
                )
            )
            return
        }

        // The wrapper forwards every event to the caller and also calls load() after Closed. If
        // setListener returns false, an Error is sent straight to the caller and Requested is
        // never sent.
        if (!helper.setListener(object : AdEventListener {
                override fun onEvent(eventType: VideoAdEvent, params: HashMap<String, Any?>?) {
                    listener.onEvent(eventType, params)

                    when (eventType) {
                        VideoAdEvent.Closed -> {
                            //播放完自动重新加载视频进行加载
                            load()
                        }

                        else -> {}
                    }
                }
            })
        ) {
            Log.e(TAG, "[$type : $placementId] => watchVideo: listen with listener fail")
            helper.sendEventToListener(listener, VideoAdEvent.Error,
                hashMapOf(
                    "scene" to scene,
                    "error" to "listen with fail"
                )
            )

            return
        }

        helper.notifyRequested()

        // When g() is true, the caller gets Loaded with mode preload directly rather than through
        // the helper, and s(activity) is called. Otherwise i() is called and an Error goes out
        // through helper.sendEvent, which does not pass through buildParams.
        if (ad.g()) {
            Log.d(
                TAG,
                "[$type : $placementId] => watchVideo: video ad is ready, show ad directly"
            )
            listener.onEvent(
                VideoAdEvent.Loaded,
                hashMapOf(
                    "scene" to scene,
                    "mode" to "preload"
                )
            )
            ad.s(activity)
        } else {
            Log.d(
                TAG,
                "[$type : $placementId] => watchVideo: video ad is NOT ready, load ad first"
            )
            ad.i()
            helper.sendEvent(
                VideoAdEvent.Error,
                hashMapOf(
                    "scene" to scene,
                    "error" to "video ad not Ready!"
                )
            )
        }
    }

    override fun load() {
        Log.d(TAG, "loadAdvertise: [$type : $placementId] : start to load video ad")
        rewardedAd?.i()
    }
}
