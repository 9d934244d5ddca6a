/*
 * Takes bridge invocations named "GET" or "POST" and turns them into HTTP requests. The parameters
 * are parsed into an HttpRequestObject, which HttpEventSender sends with a listener. That listener
 * later reports the outcome back to the same RequestInfo through dispatchSuccess or dispatchError.
 * Any other invocation name goes to the parent handler.
 */
package app.http.bridge

import android.util.Log
import app.bridge.request.RequestInfo
import app.bridge.response.CommonResponseClient
import app.http.request.HttpRequestObject
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.sdk.define.http.HttpClientSdk
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods

class HttpClientBridge : CommonResponseClient() {
    companion object {
        private const val TAG = "HttpClientContext"
    }

    override fun canHandle(request: RequestInfo): Boolean {
        // The method name decides the HTTP verb; its Boolean result tells the caller whether this
        // handler took the request.
        return when (request.invokeName) {
            "GET" -> this.executeBridgeRequest(request, HttpRequestMethods.GET)
            "POST" -> this.executeBridgeRequest(request, HttpRequestMethods.POST)
            else -> super.canHandle(request)
        }
    }

    private fun executeBridgeRequest(request: RequestInfo, method: HttpRequestMethods): Boolean {
        return try {
            // The parameters must parse into an HttpRequestObject; a parse exception is caught
            // below and also gives false.
            val requestObject = JSON.parseObject(request.parameters, HttpRequestObject::class.java)
            if (requestObject == null) {
                Log.d(
                    TAG,
                    "executeBridgeRequest: invalid request object received!, requestObject=>[" + request.parameters + "]"
                )
                return false
            }
            // The Boolean from sendRequest becomes this method's result.
            HttpEventSender.sendRequest(requestObject, method, object : HttpClientSdk.Listener {
                override fun onResult(success: Boolean, result: String?) {
                    // A success flag with a null body is still reported as an error, with a null
                    // result.
                    if (success && result != null) {
                        dispatchSuccess(request, result)
                    } else {
                        dispatchError(request, result)
                    }
                }
            })
        } catch (e: Exception) {
            Log.e(
                TAG,
                "executeBridgeRequest: request=>[" + request + "], method=>[" + method + "]",
                e
            )
            // On failure the request gets no dispatch call, only the log entry.
            false
        }
    }
}
