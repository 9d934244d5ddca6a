/*
 * Handles the "HttpClientEvents.SendRequest" event. It builds a request from the event arguments,
 * runs it on a background coroutine with one shared OkHttpClient, and later hands the body or
 * error text to an optional Listener. The event's result gets true as soon as the request is
 * launched, so true means only that it started. Other event names go to the base class.
 */
package com.evdetia.gameshell.sdk.define.http

import android.util.Log
import app.http.request.HttpClientRequest
import app.event.EventArgs
import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * HTTP客户端
 */
class HttpClientSdk : ApplicationRunSdk("HttpClient") {
    companion object {
        private const val TAG = "HttpClientSdk"
    }

    /**
     * 请求结果监听
     */
    interface Listener {
        fun onResult(success: Boolean, content: String?)
    }

    private val httpClient: OkHttpClient = OkHttpClient()

    @Throws(InvalidConfigException::class)
    override fun onEvent(args: EventArgs) {
        when (args.name) {
            "HttpClientEvents.SendRequest" -> {
                handleSendRequest(args)
            }
            else -> {
                super.onEvent(args)
            }
        }
    }

    /**
     * Returns a pending init result whatever configs are passed.
     */
    override fun createInitResult(configs: SdkParams?): InitResult? {
        return InitResult.pending()
    }

    private fun handleSendRequest(args: EventArgs) {
        try {
            val httpClientRequest = HttpClientRequest.createFromArguments(args)
            if (httpClientRequest == null) {
                Log.w(TAG, "onHandleSendRequestEvents: create http request object fail! send request abort! args=>[$args]")
                args.results.addResult(false)
                return
            }

            // The listener is optional. A missing value or one that is not a Listener becomes
            // null, and the outcome is then only logged or dropped.
            val requestListener: Listener? = args.getValue("listener") as? Listener

            executeRequest(httpClientRequest, requestListener)
            args.results.addResult(true)
        } catch (e: Exception) {
            Log.e(TAG, "onHandleSendEvents: handle send request error! args=>[$args]", e)
            args.results.addResult(false)
        }
    }

    private fun executeRequest(httpClientRequest: HttpClientRequest, listener: Listener?) {
        // 在后台协程中执行同步请求
        GlobalScope.launch {
            doRequest(httpClientRequest, listener)
        }
    }

    /**
     * A non-200 response still calls onResult(true, "") here. Only exceptions from building,
     * executing or reading the request report false, with the exception message or "".
     */
    private fun doRequest(httpClientRequest: HttpClientRequest, listener: Listener?) {
        try {
            val request = httpClientRequest.buildRequest()
            val call = httpClient.newCall(request)
            val response = call.execute()

            val responseBody = readResponseBody(request, response)
            listener?.onResult(true, responseBody)
        } catch (e: Exception) {
            Log.e(TAG, "doRequest: request error! url=>${httpClientRequest.url}", e)

            listener?.onResult(false, e.message ?: "")
        }
    }

    private fun readResponseBody(request: Request, response: Response): String {
        // Only status 200 counts as a body. For example, 204 or 404 closes the response and yields
        // "".
        if (response.code != 200) {
            Log.w(TAG, "doRequest: response code error! code=>[${response.code}], url=>[${request.url}], headers=>[${request.headers}], method=>[${request.method}]")
            response.close()
            return ""
        }

        // If the body is null, this throws. doRequest catches it and reports failure.
        val body = response.body!!
        return body.string()
    }
}
