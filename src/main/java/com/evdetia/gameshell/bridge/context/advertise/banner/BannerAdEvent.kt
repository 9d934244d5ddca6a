package com.evdetia.gameshell.bridge.context.advertise.banner

/**
 * 横幅广告环境事件定义
 */
enum class BannerAdEvent {
    /**
     * 加载完成
     */
    Loaded,

    /**
     * 用户点击
     */
    Clicked,

    /**
     * 已经展示
     */
    Display,

    /**
     * 广告关闭
     */
    Close,

    /**
     * 广告刷新
     */
    Refresh,

    /**
     * 发生错误
     */
    Error,
}
