/*
 * SDK plugin that starts WeChat login and routes its response back. Init creates and registers the
 * API client and registers the app again whenever WeChat broadcasts a refresh. A login request
 * event sends an auth request and keeps its listener. A later response event then passes the auth
 * code, or an error, to that listener once. Only one listener is kept at a time, so a newer
 * successful request replaces a waiting one.
 */
package app.wxopen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import app.event.EventArgs
import app.sdk.core.ActivityRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WxOpenPlugin : ActivityRunSdk("WxOpen") {
    
    /**
     * Set in createInitResult. A login request before a successful init throws when this is read,
     * and handleLoginRequest catches that and reports a login exception.
     */
    private lateinit var wxApi: IWXAPI
    private var loginListener: LoginListener? = null
    private var requestCounter = 0
    private var registered = false
    
    @Throws(InvalidConfigException::class)
    override fun onEvent(args: EventArgs) {
        // Event names not listed here go to the base class.
        when (args.name) {
            WxOpenEvents.LOGIN_REQUEST -> handleLoginRequest(args)
            WxOpenEvents.ON_RESPONSE -> handleResponse(args)
            else -> super.onEvent(args)
        }
    }
    
    /**
     * 处理响应
     *
     * @param args 事件参数
     */
    private fun handleResponse(args: EventArgs) {
        try {
            // A missing value, or one that is not a BaseResp, returns without setting a result.
            val resp = args.getValue("resp") as? BaseResp ?: return
            Log.i(TAG, "handleResponse: response type => [${resp.type}]")
            
            // Only auth responses are handled; every other type sets the result to false.
            val handled = when (resp.type) {
                ConstantsAPI.COMMAND_SENDAUTH -> {
                    // If this cast fails, the exception is caught below and no result is set.
                    handleLoginResponse(resp as SendAuth.Resp)
                    true
                }
                else -> {
                    false
                }
            }
            args.results.setResult(handled)
        } catch (e: Exception) {
            Log.e(TAG, "handleResponse: args=>[$args]", e)
        }
    }
    
    /**
     * 处理登录响应
     *
     * @param resp 登录响应
     */
    private fun handleLoginResponse(resp: SendAuth.Resp) {
        val listener = loginListener
        // Cleared before use, so each stored listener is called at most once, even when a second
        // response arrives.
        loginListener = null
        try {
            Log.i(TAG, "handleResponse: received wx login response! args=>[$resp]")
            // A response with no waiting listener, because none was requested or it was already
            // served, is only logged.
            if (listener != null) {
                val code = resp.code
                // A null or "" code counts as a failure.
                if (code?.isNotEmpty() == true) {
                    listener.onCode(code)
                } else {
                    listener.onError("empty code!")
                }
            }
        } catch (e: Exception) {
            // Reached when a listener callback throws; the same listener then gets onError.
            listener?.onError("handle login response error!" +
                " code=>[${resp.code}] message=>[${e.message}]")
        }
    }
    
    /**
     * 处理登录请求
     *
     * @param args 事件参数
     */
    private fun handleLoginRequest(args: EventArgs) {
        try {
            Log.d(TAG, "doWxOpenLogin: start! args=[$args]")
            // With no listener the request is not sent, since the code could not be delivered
            // anywhere.
            val listener = args.getValue("listener") as? LoginListener ?: run {
                args.results.setResult("empty listener, login is useless!")
                return
            }
            Log.i(TAG, "doWxOpenLogin: start send req t wxApi!")
            
            val req = SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                // States count up per plugin instance: "request_state_1", then "request_state_2",
                // and so on.
                state = nextRequestState()
            }
            val ret = wxApi.sendReq(req)
            Log.i(TAG, "doWxOpenLogin: send wx login request ret => [$ret]")
            // The listener is stored only after a successful send. On failure, any listener
            // already waiting stays in place.
            if (ret) {
                args.results.setResult(ret)
                loginListener = listener
            } else {
                args.results.setResult("send request to wxApi fail!")
            }
        } catch (e: Exception) {
            Log.e(TAG, "doWxOpenLogin: args=>[$args]", e)
            args.results.setResult("login exception! message=>[${e.message}]")
        }
    }
    
    /**
     * Synchronized so that concurrent callers each get a distinct counter value.
     */
    @Synchronized
    private fun nextRequestState(): String {
        return "request_state_${++requestCounter}"
    }
    
    
    override fun createInitResult(configs: SdkParams?): InitResult? {
        try {
            val config = WxOpenConfig(configs)
            val appId = config.appId
            val api = WXAPIFactory.createWXAPI(config.context, appId, false)
                ?: return InitResult.failed("create api instance fail! appid=>[$appId]")
            wxApi = api
            Log.i(TAG, "onInitAtScene: wx api instance created! id=>[$appId]")
            
            // Registration happens after the client is stored, and again on each
            // ACTION_REFRESH_WXAPP broadcast.
            wxApi.registerApp(appId)
            Log.i(TAG, "onInitAtScene: wx api register app success! id=>[$appId]")
            
            // 注册微信刷新广播监听, 收到后重新注册应用
            config.context.registerReceiver(
                    object : BroadcastReceiver() {
                        override fun onReceive(context: Context?, intent: Intent?) {
                            Log.i(TAG, "onReceive: message received")
                            registered = true
                            wxApi.registerApp(appId)
                        }
                    },
                    IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP)
            )
            return InitResult.succeeded()
        } catch (e: Exception) {
            Log.e(TAG, "onInitAtScene: configs=>[$configs]", e)
            // Any exception during setup, such as a failing registerApp, becomes a failed init
            // result. wxApi may already be set by that point.
            return InitResult.failedWithException(e)
        }
    }
    
    /**
     * 登录状态回调
     */
    interface LoginListener {
        /** 获取到授权码 */
        fun onCode(code: String)
    
        /** 登录失败 */
        fun onError(error: String)
    }
    
    
    companion object {
        private const val TAG = "WxOpenSdk"
    }
}
