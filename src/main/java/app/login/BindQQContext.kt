/*
 * Binds a QQ account for a bridge call named "bindQQ". canHandle claims the call and starts login,
 * which looks up the shell application, its Tencent SDK and the current Activity from config
 * values, and stops with an error at the first one that is missing. With all three present, it
 * starts the Tencent login with a listener. The outcome is delivered later through dispatchError
 * or dispatchSuccess, not by a return value, and a successful login answers with only the access
 * token parsed from the SDK result.
 */
package app.login

import android.app.Activity
import android.util.Log
import com.alibaba.fastjson.JSON
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import app.bridge.request.RequestInfo
import app.bridge.response.CommonResponseClient
import app.shell.GameShellApp
import app.shell.sdk.TencentSdk

class BindQQContext : CommonResponseClient() {

    private fun login(request: RequestInfo) {
        var application: GameShellApp? = null
        try {
            // A lookup that throws is only logged; application stays null and is then reported
            // below as an invalid app.
            application = getConfigValue("CommonBridgeConfig.Application", null) as? GameShellApp
        } catch (ex: Exception) {
            Log.e(TAG, "getParameter: get parameter error! name=>" + "CommonBridgeConfig.Application", ex)
        }
        if (application == null) {
            Log.e(TAG, "onLogin: login fail, invalid app")
            dispatchError(request, "invalid app instance!")
            return
        }
        val tencentSdk = application.sdkCenter.getSdk("Tencent") as? TencentSdk
                ?: run {
                    Log.e(TAG, "onLogin: login fail, invalid tencent sdk instance!")
                    dispatchError(request, "invalid tencent sdk instance!")
                    return
                }
        var activity: Activity? = null
        try {
            activity = getConfigValue("CommonBridgeConfig.Activity", null) as? Activity
        } catch (ex: Exception) {
            Log.e(TAG, "getParameter: get parameter error! name=>" + "CommonBridgeConfig.Activity", ex)
        }
        if (activity == null) {
            Log.e(TAG, "onLogin: login fail, invalid activity instance!")
            dispatchError(request, "login fail, invalid activity instance!")
            return
        }
        // If login returns false, the request never started, so an error is dispatched at once;
        // otherwise the listener answers later.
        if (!tencentSdk.login(activity, object : IUiListener{
            override fun onCancel() {
                dispatchError(request, "user canceled")
            }

            override fun onComplete(loginResult: Any?) {
                try {
                    // The result is turned into text through the string template and parsed into
                    // LoginResult. A nonzero ret is reported with its msg, ret 0 sends the access
                    // token, and any parse exception becomes an error.
                    val loginResultJSON = JSON.parseObject("$loginResult", LoginResult::class.java)
                    if (loginResultJSON.ret != 0) {
                        dispatchError(request, "login failed ret=" + loginResultJSON.ret + ", msg=>" + loginResultJSON.msg)
                    } else
                        dispatchSuccess(request, loginResultJSON.accessToken)
                } catch (ex: Exception) {
                    dispatchError(request, "parse login result error! msg=>" + ex.message)
                }
            }

            override fun onError(error: UiError?) {
                dispatchError(request, error?.errorMessage ?: "")
            }

        })) dispatchError(request, "login request failed")
    }

    override fun canHandle(request: RequestInfo): Boolean {
        when (request.invokeName) {
            "bindQQ" -> {
                // true is returned as soon as login starts, whatever its later outcome; other
                // names fall through to the base class.
                login(request)
                return true
            }
        }
        return super.canHandle(request)
    }
}
