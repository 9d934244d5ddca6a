package com.evdetia.gameshell.bridge.context.advertise.video

/**
 * 视频广告环境事件定义
 */
enum class VideoAdEvent {
    /**
     * 已发送资源请求
     */
    Requested,

    /**
     * 广告加载完成
     */
    Loaded,

    /**
     * 广告已经展示
     */
    Displayed,

    /**
     * 用户点击广告
     */
    Clicked,

    /**
     * 获得广告奖励
     */
    Reward,

    /**
     * 广告关闭
     */
    Closed,

    /**
     * 发生错误
     */
    Error,
}
