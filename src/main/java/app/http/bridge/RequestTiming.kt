/*
 * Measures how long one request takes, from construction until record is called. describe then
 * reports the URL and the elapsed milliseconds.
 */
package app.http.bridge

import app.http.request.HttpClientRequest
import okhttp3.Response

class RequestTiming(private val httpClientRequest: HttpClientRequest) {
    /**
     * Construction time is the start point, so create the object just before the request is sent.
     */
    private val startTime: Long = System.currentTimeMillis()
    private var endTime: Long = 0
    private var response: Response? = null
    private var retContent: String = ""

    fun record(response: Response, retContent: String) {
        this.endTime = System.currentTimeMillis()
        this.response = response
        this.retContent = retContent
    }

    fun describe(): String {
        // Starting at 1000 and recorded at 1250 gives timeUsed 250; if record was never called,
        // endTime is 0 and the value is negative.
        return "url=>[" + this.httpClientRequest.url + "], timeUsed=>[" + (this.endTime - this.startTime) + "]"
    }
}
