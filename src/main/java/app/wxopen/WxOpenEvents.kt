package app.wxopen

/**
 * 事件清单
 */
object WxOpenEvents {
    /** 处理响应 */
    const val ON_RESPONSE = "WxOpenSdkEvents.OnResponse"
    
    /** 请求登录 */
    const val LOGIN_REQUEST = "WxOpenSdkEvents.LoginRequest"
}
