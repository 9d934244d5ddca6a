package ad.video

import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent

/**
 * 视频广告事件的回调接口
 */
interface AdEventListener {
    /**
     * 当前处理的视频广告生成了一个事件，调用本回调转发给调用者
     *
     * @param eventType 事件类型
     * @param args 事件关联的参数
     */
    fun onEvent(eventType: VideoAdEvent, args: HashMap<String, Any?>?)
}
