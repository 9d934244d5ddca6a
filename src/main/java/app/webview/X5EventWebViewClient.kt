/*
 * Mirrors EventWebViewClient for the X5 WebView SDK. Events are sent through EventCenter.trigger
 * with an EventArgs, not through EventUtils. Each event carries the view and the callback's
 * arguments.
 */
package app.webview

import android.graphics.Bitmap
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import app.event.EventArgs
import app.event.EventCenter

class X5EventWebViewClient : WebViewClient() {

    /**
     * Wraps the event name and its parameter map in EventArgs and triggers it at once on the
     * calling thread.
     */
    private fun dispatchEvent(eventName:String, params: HashMap<String, Any?>){
        val eventArgs = EventArgs(eventName, params)
        EventCenter.trigger(eventArgs)
    }

    /**
     * Returning false lets the X5 WebView load every URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }

    override fun onPageFinished(view: WebView, url: String) {
        dispatchEvent(
            WebViewClientEvents.PAGE_FINISHED,
            hashMapOf(
                "view" to view,
                "url" to url
            )
        )
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        dispatchEvent(
            WebViewClientEvents.PAGE_STARTED,
            hashMapOf(
                "view" to view,
                "url" to url,
                "favicon" to favicon
            )
        )
    }

    /**
     * Forwards the legacy error callback's code, description and failing URL unchanged.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        dispatchEvent(
            WebViewClientEvents.RECEIVED_ERROR,
            hashMapOf(
                "view" to view,
                "errorCode" to errorCode,
                "description" to description,
                "failingUrl" to failingUrl
            )
        )
    }
}
