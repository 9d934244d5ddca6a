package com.evdetia.gameshell.bridge.context

/**
 * javascript调用环境定义
 * - 登录环境
 * - 广告环境
 * - 上报环境
 * - 分享环境
 * - android接口环境
 * - http客户端接口
 */
enum class JavascriptContexts {
    /**
     * 本地存储环境
     */
    LocalStorage,
    /**
     * HTTP客户端接口环境
     */
    HttpClient,
    /**
     * 登录环境
     */
    Login,
    /**
     * 广告环境
     */
    Advertise,
    /**
     * 分享环境
     */
    SocialShare,
    /**
     * 事件支持
     */
    BridgeEvents,
    /**
     * 上报环境
     */
    Report,
    /**
     * 活动环境
     */
    Activities,
    /**
     * 微信环境
     */
    WxOpen,
    /**
     * Android接口环境
     */
    Android,
    /**
     * 用户输入
     */
    UserInput,
    /**
     * 账号绑定
     */
    Binding,
}
