package com.evdetia.gameshell.bridge.context.advertise.mrec

/**
 * 中插广告环境事件定义
 */
enum class MRecAdEvent {
    /**
     * 已发送资源请求
     */
    Request,

    /**
     * 广告加载完成
     */
    Loaded,

    /**
     * 广告已经展示
     */
    Display,

    /**
     * 用户点击广告
     */
    Clicked,

    /**
     * 广告关闭
     */
    Close,

    /**
     * 发生错误
     */
    Error,
}
