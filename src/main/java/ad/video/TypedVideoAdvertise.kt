/*
 * Routes video ad work to one of several VideoAdvertise instances keyed by type name. Instances
 * come from the factory hook create, which asks createTypedAdvertise for one and registers it, or
 * from direct addTypedAdvertise calls. Registered instances are initialized together with this
 * object, or at once if it is already initialized, and load fans out to all of them. watchVideo
 * picks the instance whose key matches the "type" parameter and otherwise sends an Error event to
 * the listener.
 */
package ad.video

import android.util.Log
import app.bridge.advertise.Advertise
import app.bridge.advertise.AdvertiseFactory
import com.evdetia.gameshell.bridge.context.advertise.config.ConfigSource
import ad.invoke.ActionParams
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent

/**
 * 多类型视频广告类
 *
 * @property typedAdvertises 不同类型的视频广告列表，`String`是广告类型
 */
open class TypedVideoAdvertise : VideoAdvertise(), AdvertiseFactory {

    /**
     * Adding under an existing type name replaces the earlier instance.
     */
    private val typedAdvertises: MutableMap<String, VideoAdvertise> = mutableMapOf()

    override fun onInitialize(config: ConfigSource): Boolean {
        return if (super.onInitialize(config)) {
            // Each child initializes with this object's context and config; a child failing or
            // throwing is only logged and does not change this method's result.
            initializeAll(config)
            true
        } else {
            false
        }
    }

    private fun initializeAll(config: ConfigSource) {
        for ((typeName, videoAd) in this.typedAdvertises) {
            try {
                if (!videoAd.initialize(context, config)) {
                    Log.w("BaseAdvertise", "initializeAllTypedVideos: initialize video ad fail!, typeName=>[$typeName]")
                }
            } catch (e: Exception) {
                Log.e("BaseAdvertise", "initializeAllTypedVideos: initialize video ad error! typeName=>[$typeName]", e)
            }
        }
    }

    override fun watchVideo(
        scene: String,
        parameters: JSONObject?,
        listener: AdEventListener
    ) {
        // A missing "type" gives the empty string, so only an instance registered under "" would
        // match.
        val type = ActionParams(parameters).getType()
        val target = typedAdvertises[type]

        if (target == null) {
            Log.e(
                "BaseAdvertise",
                "watchVideo: no target video advertise! type=>[$type], scene=>[$scene], params=>[$parameters]"
            )
            listener.onEvent(
                VideoAdEvent.Error,
                hashMapOf(
                    "message" to "target type video advertise NOT Exist!",
                    "type" to type,
                    "params" to parameters
                )
            )
        } else {
            target.watchVideo(scene, parameters, listener)
        }
    }

    open fun createTypedAdvertise(
        type: String,
        configs: JSONObject
    ): VideoAdvertise? {
        // With this default no instance is produced, so create returns null until a subclass
        // overrides it.
        return null
    }

    /**
     * 添加一个新的类型视频广告实例
     *
     * @param typeName 视频广告的类型
     * @param newVideoAd 新创建的视频广告实例
     * @return 是否成功添加
     */
    fun addTypedAdvertise(
        typeName: String,
        newVideoAd: VideoAdvertise
    ): Boolean {
        try {
            // Before this object is initialized the instance is only stored and later initialized
            // by initializeAll; afterwards it must initialize successfully to be stored.
            if (this.isInitialized) {
                if (!newVideoAd.initialize(this.context, config)) {
                    Log.w("BaseAdvertise", "appendTypedVideoAdvertise: initialize video ad fail!")
                    return false
                }
            }
            this.typedAdvertises[typeName] = newVideoAd
            return true
        } catch (e: Exception) {
            Log.e(
                "BaseAdvertise",
                "appendTypedVideoAdvertise:, initialized=>[${this.isInitialized}] typeName=>[$typeName]",
                e
            )
        }
        return false
    }

    final override fun create(type: String, configs: JSONObject): Advertise? {
        try {
            val videoAd = createTypedAdvertise(type, configs)
            Log.d("BaseAdvertise", "createNewAdvertise: create new video advertise ret=>[$videoAd]")
            if (videoAd != null) {
                // The result of addTypedAdvertise is not checked, so the instance is returned even
                // when its initialization failed and it was not stored.
                addTypedAdvertise(type, videoAd)
                return videoAd
            }
        } catch (e: Exception) {
            Log.e("BaseAdvertise", "createNewAdvertise: type=>[$type], configs=>[$configs]", e)
        }
        return null
    }

    override fun load() {
        for ((typeName, videoAd) in this.typedAdvertises) {
            try {
                // One instance throwing is logged and the loop continues with the rest.
                videoAd.load()
            } catch (e: Exception) {
                Log.e("BaseAdvertise", "loadAdvertise: type=>[$typeName]", e)
            }
        }
    }
}
