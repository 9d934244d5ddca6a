/*
 * Starts a WeChat open login from a bridge request whose invokeName is "login" or from an
 * AccountEvents.login event for the Wechat channel. A bridge request is answered by
 * dispatchSuccess or dispatchError; an event is answered through the caller's ResultListener. Both
 * paths use doWxOpenLogin, which posts a login-request event carrying a LoginCallbackAdapter. The
 * adapter passes the returned code or error to the listener.
 */
package app.handler.wxlogin

import android.util.Log
import app.bridge.request.RequestInfo
import app.bridge.response.CommonResponseClient
import app.event.EventArgs
import app.event.names.AccountEvents
import app.listener.ResultListener
import app.wxopen.WxOpenPlugin.LoginListener
import com.evdetia.gameshell.users.login.LoginChannel
import com.evdetia.gameshell.utils.EventUtils

class WxLoginHandler : CommonResponseClient() {

    private fun handleAccountLoginRequest(args: EventArgs) {
        // LoginChannel.valueOf throws if the name is not an enum constant.
        val channel = args.getString("channel").run { LoginChannel.valueOf(this) }

        if (channel != LoginChannel.Wechat) {
            return
        }

        val listener = args.argOfType<ResultListener>("listener") ?: run {
            Log.w(TAG, "handleAccountLoginRequest: no listener!")
            return
        }

        doWxOpenLogin(listener)
        // Marks the event as handled once login has started; the outcome still arrives later
        // through the listener.
        args.results.addResult(true)
    }

    private fun startLogin(request: RequestInfo): Boolean {
        doWxOpenLogin(object : ResultListener {
            override fun onSuccess(code: String) {
                dispatchSuccess(request, code)
            }

            override fun onFailure(message: String?) {
                dispatchError(request, message)
            }
        })

        // Returns true at once because the result reaches the request asynchronously through the
        // dispatch calls.
        return true
    }

    private fun doWxOpenLogin(listener: ResultListener) {
        try {
            Log.d(TAG, "doWxOpenLogin: start!")
            val result = EventUtils.instance.sendEvent(
                    "WxOpenSdkEvents.LoginRequest",
                    hashMapOf("listener" to LoginCallbackAdapter(listener))
            )

            // The login event counts as accepted only if its first result is true. Otherwise the
            // listener fails, using the first result as a string with "send login request failed"
            // as the fallback.
            if (result.hasResults() && result.firstOrDefault().asBoolean(false)) {
                return
            }

            listener.onFailure(result.firstOrDefault().asString("send login request failed"))

        } catch (e: Exception) {
            Log.e(TAG, "doWxOpenLogin:", e)
            listener.onFailure("exception! message=>[${e.message}]")
        }
    }

    override fun canHandle(request: RequestInfo): Boolean {
        return when (request.invokeName) {
            "login" -> startLogin(request)

            else -> super.canHandle(request)
        }
    }

    override fun onEvent(args: EventArgs) {
        when (args.name) {
            AccountEvents.login -> handleAccountLoginRequest(args)
        }
        // Every event, login included, still reaches the base client.
        super.onEvent(args)
    }

    class LoginCallbackAdapter(private val listener: ResultListener) : LoginListener {
        override fun onError(error: String) {
            Log.w(TAG, "onLoginError: wx open login fail! error=>[${error}]")
            listener.onFailure(error)
        }

        override fun onCode(code: String) {
            Log.i(TAG, "doWxOpenLogin: code ret => [${code}]")
            listener.onSuccess(code)
        }
    }

    companion object {
        private const val TAG = "WxOpenContext"
    }
}
