/*
 * Turns a JSON request description into an OkHttp Request. A factory builds the object and calls
 * parse, which sets the url and headers on the shared builder. It then calls applyGet or applyPost
 * to set the method and body, and buildRequest returns the result. Because appendQueries reads
 * url, parse must run before applyGet.
 */
package app.http.request

import android.util.Log
import app.bridge.request.RequestInfo
import app.event.EventArgs
import app.http.mediatype.MediaTypeResolver
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URLEncoder

class HttpClientRequest (
    private val requestObject: HttpRequestObject
) {
    /**
     * One builder is shared, so parse, applyGet and applyPost all change the same request until
     * buildRequest is called.
     */
    private val builder = Request.Builder()
    /**
     * Holds the URL as parse set it. The query-extended URL from applyGet goes only to the
     * builder.
     */
    var url: String = ""
        private set
    private val mediaTypeResolver = MediaTypeResolver()

    val data: String
        get() = requestObject.data

    val headers: Map<String,String>
        get() = requestObject.headers

    private fun resolveMediaType(content: String) : MediaType {
        return mediaTypeResolver.mediaTypeFor(content)
    }

    private fun appendQueries(queries: String): String? {
        var query = queries
        return StringBuilder().append(url).run {
            if (url.indexOf('?') == -1) {
                query = "?$query"
            } else if (url.last() != '&') {
                query = "&$query"
            }
            append(query).toString()
        }
    }

    /**
     * An empty url returns false, which makes the factories return null. builder.url throws
     * IllegalArgumentException on a malformed URL, and header replaces any earlier value with the
     * same name.
     */
    private fun parse() : Boolean {
        url = requestObject.url
        if(url.isEmpty()) {
            Log.w(TAG, "parse: invalid request object, empty url! requestObject=>[$requestObject]")
            return false
        }

        builder.url(url)
        headers.forEach {
            builder.header(it.key, it.value)
        }
        return true
    }

    /**
     * For example {"a":1,"b":"x y"} gives "a=1&b=x+y": keys and values are form-encoded. Data that
     * fails to parse gives "", and the GET is then sent without a query.
     */
    private fun encodeForm(): String {
        var form = ""
        try {
            val json = JSON.parseObject(data)
            var formData = ""
            // Each value goes through a string template, so nested objects are encoded as their
            // JSON text.
            json.forEach {
                formData += "${URLEncoder.encode(it.key, "UTF-8")}=${URLEncoder.encode("${it.value}", "UTF-8")}&"
            }
            form = formData.trimEnd('&')
        } catch (e: Exception) {
            // ignore
        }

        return form
    }

    /**
     * If neither applyGet nor applyPost was called, OkHttp keeps its default GET method.
     */
    fun buildRequest(): Request {
        return builder.build()
    }

    fun applyGet() {
        val form = encodeForm()
        if(form.isNotEmpty()) {
            val fullUrl = appendQueries(form)
            builder.url(fullUrl!!)
        }

        builder.get()
    }
    /**
     * The media type comes from data: text starting with '{' or '[' is sent as JSON, and other
     * text as plain UTF-8. On an exception it logs and returns false without changing the method.
     */
    fun applyPost() : Boolean {
        return try {
            val content = data
            val mediaType = resolveMediaType(content)
            builder.post(content.toRequestBody(mediaType))
            true
        } catch (e: Exception) {
            Log.e(TAG, "setPostMethod: set post method error! requestData=>[${requestObject.data}]", e)
            false
        }
    }

    companion object{
        const val TAG = "HttpClientRequest"

        /**
         * Only the URL and headers are set here, so the caller still has to pick the method. A
         * null object, an empty url or a parse exception gives null.
         */
        fun createFrom(bridgeRequest: RequestInfo) : HttpClientRequest? {
            return try {
                val requestObject = JSON.parseObject(bridgeRequest.parameters, HttpRequestObject::class.java)
                requestObject?.run {
                    val clientRequest = HttpClientRequest(requestObject)
                    if(clientRequest.parse()) {
                        clientRequest
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "createFrom: create new request error! param=>${bridgeRequest.parameters}", e)
                null
            }
        }

        /**
         * Needs a "request" of type HttpRequestObject and a "method" of type HttpRequestMethods.
         * Methods other than GET and POST keep the builder's default, and a false result from
         * applyPost is ignored.
         */
        fun createFromArguments(args: EventArgs) : HttpClientRequest? {
            (args.getValue("request") as? HttpRequestObject)?.run {
                val clientRequest = HttpClientRequest(this)
                if(clientRequest.parse()) {
                    (args.getValue("method") as? HttpRequestMethods)?.run {
                        when(this) {
                            HttpRequestMethods.GET -> clientRequest.applyGet()
                            HttpRequestMethods.POST -> clientRequest.applyPost()
                            else -> {
                                // ignore
                            }
                        }
                        // This return sits inside the method block, so a missing or mistyped
                        // "method" falls through to null even after parse succeeded.
                        return clientRequest
                    }
                }
            }
            return null
        }
    }
}
