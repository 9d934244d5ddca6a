/*
 * Keeps a VideoAd per ad type. The constructor parses the id string with AdIdsParser and registers
 * one VideoAd per slot, keyed by the slot's position while the VideoAd's own type is the slot's
 * name. createTypedAdvertise builds further instances from a JSON config.
 */
package app.topon.video

import android.util.Log
import app.advertise.mrec.adid.AdIdsParser
import ad.video.TypedVideoAdvertise
import ad.video.VideoAdvertise
import com.alibaba.fastjson.JSONObject

internal class VideoAds(videoAdIds: String) : TypedVideoAdvertise() {
    companion object {
        private const val TAG = "TopOnVideoAds"
    }

    init {
        AdIdsParser(videoAdIds).also { parser ->
            parser.getSlots().forEach { slot ->
                addTypedAdvertise(
                    typeName = slot.position,
                    newVideoAd = VideoAd(
                        type = slot.name,
                        placementId = slot.adId
                    )
                )
            }
        }
    }

    override fun createTypedAdvertise(type: String, configs: JSONObject): VideoAdvertise? {
        return try {
            // Example: {"id":"x"} gives VideoAd(type, "x"), and {"id":""} logs and returns null. A
            // missing id makes getString return null, so the assignment to a non-null String
            // throws and the catch returns null.
            val videoAdId: String = configs.getString("id")

            if (videoAdId.isEmpty()) {
                Log.e(TAG, "createNewVideoAd: invalid video ad config, empty adid! config=>[$configs]")
                return null
            }

            VideoAd(
                type = type,
                placementId = videoAdId
            )
        } catch (e: Exception) {
            Log.e(TAG, "createNewVideoAd: type=>[$type], configs=>[$configs]", e)
            null
        }
    }
}
