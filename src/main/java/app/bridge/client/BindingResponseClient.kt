/*
 * Takes over the bind request and turns it into an account login event, answering the caller later
 * through dispatchSuccess or dispatchError. canHandle starts the binding itself for bind and
 * claims the request, leaving other names to the superclass. The binding parses the JSON
 * parameters, requires a channel, and sends the login event with the channel, the parsed object
 * and a ResultListener. That listener forwards the code or error and reports bind success or
 * failure along with the channel.
 */
package app.bridge.client

import android.util.Log
import app.bridge.request.RequestInfo
import app.bridge.response.CommonResponseClient
import app.listener.ResultListener
import app.report.ReportEventBuilder
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.utils.EventUtils

class BindingResponseClient  : CommonResponseClient() {

    /**
     * Each call with bind starts a new binding, so the request is handled as a side effect of this
     * check.
     */
    override fun canHandle(request: RequestInfo): Boolean {
        val methodName = request.invokeName
        if (methodName == "bind") {
            handleBinding(request)
        } else {
            return super.canHandle(request)
        }
        return true
    }

    private fun handleBinding(request: RequestInfo) {
        try {
            val parameters = request.parameters
            val jsonObj = JSON.parseObject(parameters) ?: run {
                Log.e(TAG, "handleBindingRequest: invalid request parameters!")
                dispatchError(request, "invalid request parameters!")
                return
            }
            val channel = jsonObj.getString("channel")
            if (channel.isNullOrEmpty()) {
                Log.e(TAG, "handleBindingRequest: invalid channel! params=>[${request.parameters}]")
                dispatchError(request, "invalid channel! params=>[${request.parameters}]")
                return
            }

            // hasResults tells whether any receiver took the event; when none did, the caller gets
            // the no login handler error right away and a failure report with request unhandled.
            val loginHandled = EventUtils.sendEvent(
                "AccountEvents.Login", hashMapOf(
                    "channel" to channel,
                    "parameters" to jsonObj,
                    "listener" to object : ResultListener {
                        override fun onFailure(error: String?) {
                            Log.d(TAG, "onLoginError: wx open error. error=>[${error}]")
                            dispatchError(request, error)
                            ReportEventBuilder.reportWithArgs(ReportEvents.AccountBindFail, hashMapOf("channel" to channel, "error" to (error ?: "")))
                        }

                        override fun onSuccess(code: String) {
                            Log.d(TAG, "onLoginSuccess: wx open login code ret=>[${code}]")
                            dispatchSuccess(request, code)
                            ReportEventBuilder.reportWithArgs(ReportEvents.AccountBindSuccess, hashMapOf("channel" to channel, "code" to code))
                        }
                    },
                )
            ).hasResults()

            if (!loginHandled) {
                dispatchError(request, "no login handler")
                ReportEventBuilder.reportWithArgs(ReportEvents.AccountBindFail, hashMapOf("channel" to channel, "error" to "request unhandled"))
            }
        } catch (e: Exception) {
            // Exceptions from parsing or sending the event end here and are answered with the
            // exception message, which may be null.
            Log.e(TAG, "handleBindingRequest: request=>[${request}]", e)
            dispatchError(request, e.message)
        }
    }

    companion object {
        private const val TAG = "BaseResponseClient"
    }
}
