/*
 * Declares the bridge contract. Only postRequest and sendRequest carry @JavascriptInterface, so
 * only they can be called from page JavaScript in a WebView.
 */
package app.bridge

import android.webkit.JavascriptInterface

interface BridgeInterface {

    fun initialize(): Boolean

    fun respond(requestId: String, success: Boolean, response: String?): Boolean

    fun dispatchEvent(eventTarget: String, eventName: String, eventArgs: Any?)

    @JavascriptInterface
    fun postRequest(request: String): Boolean

    @JavascriptInterface
    fun sendRequest(request: String): String
}
