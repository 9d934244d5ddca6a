package com.evdetia.gameshell.bridge.context.advertise

/**
 * 当前支持的广告类型
 */
enum class AdvertiseType {
    /**
     * 横幅广告
     */
    BannerAd,

    /**
     * 应用排行榜单
     */
    AppBoxAd,

    /**
     * 插屏广告
     */
    InterstitialAd,

    /**
     * 激励视频
     */
    VideoAd,

    /**
     * 中插广告
     */
    MRecAd,
}
