/*
 * Forwards video ad events to a single registered AdEventListener and reports each mapped event to
 * the reporting service before forwarding. sendEvent uses the stored listener and drops it after
 * Loaded, Error or Closed, so a listener must be registered again for the next request;
 * sendEventToListener targets a given listener and leaves the stored one untouched.
 */
package ad.video

import android.util.Log
import app.report.ReportEventBuilder
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.evdetia.gameshell.config.report.ReportEvents

/**
 * 视频广告事件回调助手类
 *
 * 提供视频广告事件回调的转换和发送，提供与上报事件相关的转换
 */
open class VideoAdListenerHelper {

    companion object {
        private const val TAG = "VideoAdListenerHelper"

        /**
         * An event without an entry here is still forwarded but not reported.
         */
        private val eventMapping = hashMapOf<VideoAdEvent, ReportEvents>(
            VideoAdEvent.Requested to ReportEvents.RewardVideoRequest,
            VideoAdEvent.Loaded to ReportEvents.RewardVideoLoaded,
            VideoAdEvent.Displayed to ReportEvents.RewardVideoDisplay,
            VideoAdEvent.Clicked to ReportEvents.RewardVideoClick,
            VideoAdEvent.Reward to ReportEvents.RewardVideoReward,
            VideoAdEvent.Closed to ReportEvents.RewardVideoComplete,
            VideoAdEvent.Error to ReportEvents.RewardVideoError
        )
    }

    private var listener: AdEventListener? = null

    /**
     * 上报视频广告事件
     *
     * 根据事件类型，找到对应的上报事件，并上报到数据服务 [ReportEventBuilder]
     *
     * @param args 事件的具体参数
     */
    private fun reportEvent(event: VideoAdEvent, args: HashMap<String, Any?>? = null) {
        try {
            eventMapping[event]?.let { events ->
                ReportEventBuilder.report(events, args)
            }
        } catch (e: Exception) {
            Log.e(TAG, "reportEvent: ", e)
        }
    }

    /**
     * 注册当前视频广告事件的回调
     *
     * 当视频广告事件发生之后，会回调该监听函数
     *
     * @param listener 需要注册的回调函数
     * @return 是否注册回调成功
     */
    fun setListener(listener: AdEventListener): Boolean {
        // Replaces any earlier listener without notifying it; the result is always true.
        synchronized(this) {
            this.listener = listener
        }
        return true
    }

    /**
     * 发送当前广告的事件
     *
     * 上报事件依赖与实际事件的转换
     *
     * @param event 事件
     * @param args 具体参数
     */
    fun sendEvent(event: VideoAdEvent, args: HashMap<String, Any?>? = HashMap()) {
        // Reporting runs outside the lock and its failures are caught, whereas an exception from
        // the listener below propagates to the caller.
        reportEvent(event, args)

        synchronized(this) {
            this.listener?.onEvent(event, args)
            when (event) {
                // The listener is called before it is cleared, so it still receives the Loaded,
                // Error or Closed event itself; Reward, Displayed and Clicked keep it registered.
                VideoAdEvent.Loaded,
                VideoAdEvent.Error,
                VideoAdEvent.Closed -> listener = null
                else -> {
                    // 其他事件不处理
                }
            }
        }
    }

    /**
     * 向指定监听者发送视频广告事件
     *
     * @param listener 目标视频监听者
     * @param event 事件
     * @param args 事件关联的参数
     */
    fun sendEventToListener(listener: AdEventListener, event: VideoAdEvent, args: HashMap<String, Any?>? = null) {
        try {
            reportEvent(event, args)
            listener.onEvent(event, args)
        } catch (e: Exception) {
            Log.e(TAG, "sendEventToListener: ", e)
        }
    }
}
