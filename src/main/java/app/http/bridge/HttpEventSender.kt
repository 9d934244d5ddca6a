package app.http.bridge

import app.http.request.HttpRequestObject
import com.evdetia.gameshell.sdk.define.http.HttpClientSdk
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import com.evdetia.gameshell.utils.EventUtils

object HttpEventSender {
    fun sendRequest(
        request: HttpRequestObject,
        method: HttpRequestMethods,
        listener: HttpClientSdk.Listener? = null
    ): Boolean {
        // Requests go out as an event rather than as a direct call to the HTTP client.
        val sendResult = EventUtils.instance.sendEvent(
            "HttpClientEvents.SendRequest",
            hashMapOf(
                "request" to request,
                "method" to method,
                "listener" to listener
            )
        )

        // The first result is read as the success flag; no result or a non-Boolean one gives false.
        return sendResult.firstOrDefault(false).asBoolean()
    }
}
