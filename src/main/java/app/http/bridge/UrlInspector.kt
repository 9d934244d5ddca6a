/*
 * Logs okhttp request and response details, chosen by URL substring or by status code. It also
 * creates a RequestTiming when a URL contains a given pattern. Each logging method checks its own
 * condition and catches any exception, so a request body that is not valid JSON ends in an error
 * log rather than an exception for the caller. The methods share no state; a caller passes the
 * same request, response and body text to whichever ones it needs.
 */
package app.http.bridge

import android.util.Log
import app.http.request.HttpClientRequest
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import okhttp3.Response

object UrlInspector {
    private const val TAG = "UrlInspector"

    // URL匹配时返回计时对象
    fun inspectRequestOf(urlPattern: String, httpClientRequest: HttpClientRequest): RequestTiming? {
        // A plain substring test: the pattern can match anywhere in the URL, including the query.
        return if (httpClientRequest.url.contains(urlPattern)) {
            RequestTiming(httpClientRequest)
        } else {
            null
        }
    }

    // 输出日志
    fun logMatchedRequest(urlPattern: String, httpClientRequest: HttpClientRequest, response: Response, retContent: String) {
        // Uses the same substring test as inspectRequestOf, so a request that gets a timer here is
        // also the one logged.
        try {
            if (httpClientRequest.url.contains(urlPattern)) {
                val code: Int = response.code
                Log.i(
                    TAG,
                    "logAliyunReportRequest: url=[" + httpClientRequest.url + "], header=[" + httpClientRequest.headers + "], params=>[" + httpClientRequest.data + "], code=[" + code + "], retContent=[" + retContent + "]"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "inspectRequestOf: log aliyun report request error!", e)
        }
    }

    // 输出非200请求结果
    fun logFailedResponse(httpClientRequest: HttpClientRequest, response: Response, retContent: String) {
        try {
            // Any code other than exactly 200, including 204 or a redirect, is logged.
            if (response.code != 200) {
                // The body is parsed as JSON only for logging; a body that does not parse goes to
                // the catch below.
                val param: JSONObject = JSON.parseObject(httpClientRequest.data)
                Log.i(
                    TAG,
                    "logAliyunReportRequest: url=[" + httpClientRequest.url + "], headers=[" + httpClientRequest.headers + "], query=[" + param + "], code=[" + response.code + "], retContent=[" + retContent + "]"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "logAliyunReportRequest: log aliyun report request error!", e)
        }
    }

    // 输出login请求结果
    fun logLoginReport(httpClientRequest: HttpClientRequest, response: Response, retContent: String) {
        try {
            // Matches any URL containing "/login", for example "/login/refresh".
            if (httpClientRequest.url.contains("/login")) {
                val params: JSONObject = JSON.parseObject(httpClientRequest.data)
                val code = response.code
                Log.i(TAG, "logAliyunReportRequest: url=[" + httpClientRequest.url + "], headers=[" + httpClientRequest.headers + "], query=[" + params + "], code=[" + code + "], retContent=[" + retContent + "]")
            }
        } catch (e: Exception) {
            Log.e(TAG, "logAliyunReportRequest: log aliyun report request error!", e)
        }
    }

    // 输出aliyun上报结果
    fun logTrackReport(httpClientRequest: HttpClientRequest, response: Response, retContent: String) {
        try {
            if (httpClientRequest.url.contains("/track")) {
                val query: JSONObject = JSON.parseObject(httpClientRequest.data)
                // A body without "__logs__" logs null here.
                val logs: Any? = query["__logs__"]
                Log.d(TAG, "doRequest: aliyun report event : url=>[" + httpClientRequest.url + "], logs=>[" + logs + "], code=>[" + response.code + "]")
                // A non-200 response adds one more info line after the debug line above.
                if (response.code != 200) {
                    Log.i(TAG, "logAliyunReportRequest: WTF")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "logAliyunReportRequest: log aliyun report request error!", e)
        }
    }
}
