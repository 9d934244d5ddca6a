package ad.video

/**
 * 视频广告事件名称
 */
object VideoAdEventNames {
    /**
     * 广告展示的事件
     *
     * 于[VideoAdvertise.watchVideo]的回调处理函数中处理
     */
    const val DISPLAY_EVENT = "VideoAdEvents.Display"

    /**
     * 奖励相关事件
     *
     * 于[VideoAdvertise.watchVideo]的回调处理函数中处理
     */
    const val REWARD_EVENT = "VideoAdEvents.Reward"

    /**
     * 关闭广告事件名称
     *
     * 于[VideoAdvertise.watchVideo]的回调处理函数中处理
     */
    const val CLOSE_EVENT = "VideoAdvertiseEvents.Close"
}
