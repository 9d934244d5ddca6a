/*
 * Connects page JavaScript to a native BridgeHandler in both directions. Incoming text arrives
 * through postRequest, which returns a Boolean, or through sendRequest, which returns the
 * BridgeResult as a string; BridgeRequest.parse turns it into a request for the handler. Outgoing
 * responses and events become calls on the '_abr_' window object and run through evaluate.
 * setJsClient must be called before initialize, because onInitialize fails without a client and
 * then passes the client this bridge and the configs.
 */
package app.bridge

import android.util.Log
import android.webkit.JavascriptInterface
import app.bridge.request.BridgeRequest
import app.bridge.response.BridgeHandler
import app.bridge.response.BridgeResult
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.utils.EventUtils

open class JsBridge : JsRunnerBridge() {

    companion object {
        const val TAG = "BaseBridge"
    }

    // Name under which this bridge is registered as a JavaScript interface
    private val bridgeName = "_ab_"
    // Window object on the JavaScript side that receives responses and events
    private val responseBridgeName = "_abr_"

    private var jsClient: BridgeHandler? = null

    /**
     * This synchronous path never throws. A missing client gives a fail result, and any exception
     * from parsing or from the handler becomes an exception result carrying its message, or an
     * empty one if there is none.
     */
    private fun handleRequest(request: String): BridgeResult {
        return try {
            if (jsClient == null) {
                Log.e(TAG, "onRequest: invalid response object, can't handle response right now!")
                BridgeResult.ofFail("js client is NULL")
            } else {
                val bridgeRequest = BridgeRequest.parse(request)
                jsClient!!.buildResponse(bridgeRequest)
            }
        } catch (exception: Exception) {
            BridgeResult.ofException(exception.message ?: "")
        }
    }

    /**
     * Returns an empty string when serialization fails, so dispatchEvent skips evaluation. Null
     * arguments are passed as an empty string rather than as JSON.
     */
    private fun buildEventScript(eventTarget: String, eventName: String, eventArgs: Any?): String {
        var evalContext = ""
        try {
            val jsonEventArgs = if (eventArgs != null) JSON.toJSONString(eventArgs) else ""
            evalContext =
                "window['$responseBridgeName'].onEvent(" + quoteJsString(eventTarget) + ", " +
                    quoteJsString(eventName) + ", " + quoteJsString(jsonEventArgs) + ");"
        } catch (serializeException: Exception) {
            Log.e(
                TAG,
                "getEventContext: get event context error! target=>$eventTarget, name=>$eventName, args=>$eventArgs",
                serializeException
            )
        }
        return evalContext
    }

    /**
     * The success flag goes in as a bare true or false literal, while the id and the payload are
     * quoted.
     */
    private fun buildResponseScript(requestId: String, success: Boolean, response: String): String {
        return "window['$responseBridgeName'].dispatchResponse(" + quoteJsString(requestId) + ", " + success + ", " + quoteJsString(response) + ");"
    }

    /**
     * Builds a single-quoted JavaScript literal by escaping backslashes, both quote kinds, CR, LF
     * and U+2028/U+2029, any of which would otherwise end or break the literal. For example, a'b
     * becomes 'a\'b'.
     */
    private fun quoteJsString(value: String): String {
        val builder = StringBuilder(value.length + 2)
        builder.append('\'')
        for (c in value) {
            when (c) {
                '\\' -> builder.append("\\\\")
                '\'' -> builder.append("\\'")
                '"' -> builder.append("\\\"")
                '\n' -> builder.append("\\n")
                '\r' -> builder.append("\\r")
                '\u2028' -> builder.append("\\u2028")
                '\u2029' -> builder.append("\\u2029")
                else -> builder.append(c)
            }
        }
        builder.append('\'')
        return builder.toString()
    }

    override fun respond(requestId: String, success: Boolean, response: String?): Boolean {
        // A null response is sent as an empty string.
        return evaluate(buildResponseScript(requestId, success, response ?: ""))
    }

    override fun dispatchEvent(eventTarget: String, eventName: String, eventArgs: Any?) {
        val evalContext = buildEventScript(eventTarget, eventName, eventArgs)
        if (evalContext.isNotEmpty()) {
            evaluate(evalContext)
        }
    }


    override fun onInitialize(): Boolean {

        if (!super.onInitialize()) return false

        if (jsClient == null) {
            Log.e(TAG, "onInitialize: invalid js client!")
            return false
        }

        if (!jsClient!!.initialize(this, this.configs)) {
            Log.e(TAG, "onInitialize: js client initialize failed!")
            return false
        }

        // Reached only once both the runner and the client are ready; listeners receive the
        // interface name and this bridge.
        EventUtils.sendEvent(
            "AndroidNativeBridgeEvents.AddJavascriptInterface",
            mapOf("name" to bridgeName, "bridge" to this)
        )
        return true
    }

    fun setJsClient(jsClient: BridgeHandler) {
        this.jsClient = jsClient
    }

    @JavascriptInterface
    override fun postRequest(request: String): Boolean {
        return try {
            // Unlike sendRequest, errors here are only logged and reported as false.
            if (jsClient == null) {
                Log.e(TAG, "onRequest: invalid response object, can't handle response right now!")
                false
            } else {
                val bridgeRequest = BridgeRequest.parse(request)
                jsClient!!.handleRequest(bridgeRequest)
            }
        } catch (exception: Exception) {
            Log.e(TAG, "onRequest: handle response error! request=>$request", exception)
            false
        }
    }

    @JavascriptInterface
    override fun sendRequest(request: String): String {
        return handleRequest(request).toString()
    }
}
