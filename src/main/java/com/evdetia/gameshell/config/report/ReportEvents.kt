package com.evdetia.gameshell.config.report

/**
 * 上报事件定义
 */
enum class ReportEvents {
    /**
     * Application启动
     */
    ApplicationLaunch,

    /**
     * 次日激活上报
     */
    NextDayActivate,

    /**
     * 周激活上报
     */
    WeeklyActivate,

    /**
     * 内置资源包解压成功
     */
    BuiltinPackageExtractSuccess,

    /**
     * 内置资源包解压失败
     */
    BuiltinPackageExtractFailed,

    /**
     * 资源包升级成功
     */
    PackageUpgradeSuccess,

    /**
     * 资源包升级失败
     */
    PackageUpgradeFailed,

    /**
     * Activity执行主流程开始
     */
    ActivityExecuteMain,

    /**
     * 开始SdkCenter初始化流程
     */
    ActivityInitSdkCenter,

    /**
     * Activity执行主流程发生异常
     */
    ActivityWorkflowException,

    /**
     * Activity执行主流程意外中断
     */
    ActivityNoWorkflow,

    /**
     * Activity页面载入完成
     */
    ActivityPageLoadFinish,

    /**
     * 开始workflow流程
     */
    WorkflowStart,

    /**
     * workflow初始化WebViewSetting
     */
    WorkflowInitWebViewSetting,

    /**
     * workflow初始化WebChromeClient
     */
    WorkflowInitWebChromeClient,

    /**
     * workflow初始化WebViewClient
     */
    WorkflowInitWebViewClient,

    /**
     * workflow初始化ScriptInterface
     */
    WorkflowInitScriptInterface,

    /**
     * workflow初始化WebViewJavascriptMonitor
     */
    WorkflowInitWebViewJavascriptMonitor,

    /**
     * workflow完成
     */
    WorkflowFinish,

    /**
     * 内部登录流程完成
     */
    LoginFinish,

    /**
     * 用户登录成功
     */
    LoginSuccess,

    /**
     * 开屏-请求
     */
    SplashRequest,

    /**
     * 开屏-加载完成
     */
    SplashLoaded,

    /**
     * 开屏-显示
     */
    SplashDisplay,

    /**
     * 开屏-点击
     */
    SplashClick,

    /**
     * 开屏-关闭
     */
    SplashClose,

    /**
     * 开屏-完成
     */
    SplashComplete,

    /**
     * 开屏-失败
     */
    SplashError,

    /**
     * 激励视频-请求
     */
    RewardVideoRequest,

    /**
     * 激励视频-加载完成
     */
    RewardVideoLoaded,

    /**
     * 激励视频-显示
     */
    RewardVideoDisplay,

    /**
     * 激励视频-点击
     */
    RewardVideoClick,

    /**
     * 激励视频-获得奖励
     */
    RewardVideoReward,

    /**
     * 激励视频-完成
     */
    RewardVideoComplete,

    /**
     * 激励视频-失败
     */
    RewardVideoError,

    /**
     * 插屏广告-请求
     */
    InterstitialAdRequest,

    /**
     * 插屏广告-加载完成
     */
    InterstitialAdLoaded,

    /**
     * 插屏广告-显示
     */
    InterstitialAdDisplay,

    /**
     * 插屏广告-点击
     */
    InterstitialAdClick,

    /**
     * 插屏广告-完成
     */
    InterstitialAdComplete,

    /**
     * 插屏广告-失败
     */
    InterstitialAdError,

    /**
     * 中插广告-请求
     */
    MRecAdRequest,

    /**
     * 中插广告-加载完成
     */
    MRecAdLoaded,

    /**
     * 中插广告-显示
     */
    MRecAdDisplay,

    /**
     * 中插广告-点击
     */
    MRecAdClick,

    /**
     * 中插广告-完成
     */
    MRecAdComplete,

    /**
     * 中插广告-失败
     */
    MRecAdError,

    /**
     * UMeng 初始化完成
     */
    UMengSdkInitialized,

    /**
     * AppsFlyer SDK - 自然用户
     */
    AppsFlyerSdkOrganicUser,

    /**
     * 账号绑定成功
     */
    AccountBindSuccess,

    /**
     * 账号绑定失败
     */
    AccountBindFail,

    /**
     * 提现成功
     */
    CashOutSuccess,
}
