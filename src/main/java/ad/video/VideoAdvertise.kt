/*
 * Base for video ads that turns a posted "watchVideo" action into a call to the subclass's
 * watchVideo and translates the resulting VideoAdEvent stream back into results on that action.
 * Each event is also forwarded to the JavaScript side as an "AndroidVideo" event, and Displayed,
 * Reward and Closed additionally broadcast the VideoAdEventNames constants. When timeoutEnabled is
 * set, a TimeoutTimer is started per watch, restarted on Loaded, cancelled on Displayed and
 * cancelled whenever notifyError or notifySuccess runs; if it fires first, the action receives an
 * error.
 */
package ad.video

import android.util.Log
import app.bridge.advertise.AdvertiseAction
import app.bridge.advertise.AdvertiseListener
import app.bridge.advertise.BaseAdvertise
import app.event.ResultList
import app.support.TimeoutTimer
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.evdetia.gameshell.utils.EventUtils

/**
 * 视频广告基类
 *
 * 用于实现广告初始化、广告通用处理逻辑
 */
abstract class VideoAdvertise : BaseAdvertise() {
    /**
     * One timer per instance, shared by every watch rather than created per call.
     */
    private val timeoutTimer = TimeoutTimer()
    /**
     * Off by default; while false, watchVideoWithTimeout never starts the timer.
     */
    var timeoutEnabled: Boolean = false

    companion object VideoAdvertiseCompanion {
        private const val TAG = "RewardVideoAdvertise"

        /**
         * 观看视频广告操作
         */
        const val watchVideoAction = "watchVideo"
    }

    private fun watchVideoWithTimeout(action: AdvertiseAction) {
        try {
            // Without parameters or a "scene" entry the scene is "unknown"; it is passed to
            // watchVideo and prefixed to every forwarded event's arguments.
            val scene: String = action.parameters?.getString("scene") ?: "unknown"

            if (timeoutEnabled) {
                action.parameters?.let {
                    // Without "timeout", the timer keeps the interval from the previous call or an
                    // earlier setTimeoutSeconds. The value is in seconds.
                    if (it.containsKey("timeout")) {
                        // For example {"timeout": 30} sets a 30 second interval before the timer
                        // starts.
                        setTimeoutSeconds(it.getLong("timeout"))
                    }
                }
                timeoutTimer.start(object : TimeoutTimer.Listener {
                    override fun onTimeout() {
                        val message = "watch ad time out! interval=>[${timeoutTimer.getTimeoutSeconds()}s]"
                        Log.w(TAG, "watchVideoWithTimeout: $message")

                        // Expiry reports the error straight to the action but does not stop the
                        // subclass's watch; later events from it are still handled below.
                        action.notifyError(message)
                    }
                })
            }

            watchVideo(scene, action.parameters, object : AdEventListener {
                override fun onEvent(eventType: VideoAdEvent, args: HashMap<String, Any?>?) {
                    try {
                        // 添加场景到参数列表
                        val arguments = hashMapOf<String, Any?>("scene" to scene)
                        args?.let {
                            arguments.putAll(it)
                        }

                        Log.i(
                            TAG,
                            "onWatchVideo: video ad watch callback! type=>[${eventType}], args=>[$arguments]"
                        )
                        when (eventType) {
                            VideoAdEvent.Requested -> {
                                sendVideoEvent("request", arguments)
                            }
                            VideoAdEvent.Loaded -> {
                                // onLoaded and onDisplayed are open, so an override must call
                                // super to keep the timer restart or cancel.
                                onLoaded()
                                sendVideoEvent("loaded", arguments)
                            }
                            VideoAdEvent.Displayed -> {
                                onDisplayed()
                                sendVideoEvent("show", arguments)

                                EventUtils.sendEvent(VideoAdEventNames.DISPLAY_EVENT)
                            }
                            VideoAdEvent.Clicked -> {
                                sendVideoEvent("click", arguments)
                            }
                            VideoAdEvent.Closed -> {
                                sendVideoEvent("close", arguments)
                                // Closed and Reward both settle the action with data: false here,
                                // true for Reward.
                                action.notifyData(false)

                                EventUtils.sendEvent(VideoAdEventNames.CLOSE_EVENT)
                            }
                            VideoAdEvent.Reward -> {
                                sendVideoEvent("finish", arguments)
                                action.notifyData(true)

                                EventUtils.sendEvent(VideoAdEventNames.REWARD_EVENT)
                            }
                            VideoAdEvent.Error -> {
                                sendVideoEvent("error", arguments)

                                action.notifyError("watch video error. args=>[$arguments]")
                            }
                            else -> {
                                // 啥也不用干
                            }
                        }
                    } catch (e: Exception) {
                        Log.e(
                            TAG,
                            "watchVideoWithTimeout: on video advertise event error! event=>[$eventType], args=>[$args]",
                            e
                        )
                        // An exception while handling an event is logged and turned into an error
                        // on the action rather than thrown back into the ad's callback.
                        action.notifyError("watch video exception! message=>[${e.message}]")
                    }
                }
            })
        } catch (e: Exception) {
            Log.e(TAG, "watchVideoWithTimeout: watch video with timeout error", e)
            // Failures while starting the timer or calling watchVideo reach the action as an error
            // carrying the exception message.
            action.notifyError(e.message)
        }
    }

    /**
     * 观看视频广告，由子类具体实现
     *
     * @param scene 触发广告的场景
     * @param parameters 其它自定义的参数
     * @param listener 观看视频广告过程的事件回调
     */
    abstract fun watchVideo(scene: String, parameters: JSONObject?, listener: AdEventListener)

    private fun sendVideoEvent(
        eventName: String,
        args: HashMap<String, Any?>? = HashMap()
    ): ResultList {
        // A null args becomes an empty map, so sendJsEvent is never given null.
        return EventUtils.sendJsEvent("AndroidVideo", eventName, args ?: hashMapOf())
    }

    fun setTimeoutSeconds(intervalOfSeconds: Long) {
        this.timeoutTimer.setTimeoutSeconds(intervalOfSeconds)
    }

    open fun onLoaded() {
        this.timeoutTimer.restart()
    }

    /**
     * 当视频广告被展示之后取消超时定时器
     */
    open fun onDisplayed() {
        this.timeoutTimer.cancel()
    }

    override fun notifyError(listener: AdvertiseListener?, error: Any?): Boolean {
        // Cancelling before delegating stops a running timer from raising another error once the
        // action is settled.
        if (this.timeoutTimer.isRunning()) {
            this.timeoutTimer.cancel()
        }
        return super.notifyError(listener, error)
    }

    override fun notifySuccess(listener: AdvertiseListener?, data: Any?): Boolean {
        if (this.timeoutTimer.isRunning()) {
            this.timeoutTimer.cancel()
        }
        return super.notifySuccess(listener, data)
    }

    /**
     * Returns true for every action, including unknown ones, which are answered with an error on
     * the action itself.
     */
    override fun handleAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {
        try {
            when (advertiseAction.action) {
                watchVideoAction -> {
                    watchVideoWithTimeout(advertiseAction)
                }
                else -> {
                    advertiseAction.notifyError("unknown action [${advertiseAction.action}] received")
                }
            }
        } catch (e: Exception) {
            advertiseAction.notifyError("handle post action [${advertiseAction.action}] error. message=>${e.message}")
        }
        return true
    }
}
