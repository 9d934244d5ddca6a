/*
 * Forwards page start, finish and error callbacks of a platform WebView as WebViewClientEvents
 * through EventUtils.sendEvent. Each event carries the view and the callback's arguments in a map.
 */
package app.webview

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.evdetia.gameshell.utils.EventUtils

class EventWebViewClient : WebViewClient() {

    /**
     * Returning false lets the WebView load every navigated URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        EventUtils.sendEvent(
            WebViewClientEvents.PAGE_FINISHED,
            hashMapOf("view" to view, "url" to url)
        )
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        EventUtils.sendEvent(
            WebViewClientEvents.PAGE_STARTED,
            hashMapOf("view" to view, "url" to url, "favicon" to favicon)
        )
    }

    /**
     * This is the deprecated error callback, which reports only errors of the main page's loading.
     * The code and description are passed through unchanged.
     */
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        EventUtils.sendEvent(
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
