/*
 * Mirrors EventChromeClient for the Tencent X5 WebView SDK and sends the same
 * WebChromeClientEvents names through EventUtils. The custom view and its X5 callback are paired
 * state, set on show and cleared on hide, so only one view is tracked. Console messages are left
 * to the base class.
 */
package app.webview

import android.os.Build
import android.view.View
import com.evdetia.gameshell.utils.EventUtils
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class X5EventChromeClient : WebChromeClient() {

    /**
     * Stored only while customView is non-null. The X5 callback type differs from the platform
     * one.
     */
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    private var customView: View? = null

    override fun onHideCustomView() {
        // Ignores hides that have no tracked view.
        if (customView != null) {
            customViewCallback?.onCustomViewHidden()
            customViewCallback = null
            EventUtils.sendEvent(
                WebChromeClientEvents.HIDE_CUSTOM_VIEW,
                hashMapOf("view" to customView)
            )
            // Cleared after the event so listeners still get the view being hidden.
            customView = null
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        EventUtils.sendEvent(
            WebChromeClientEvents.PAGE_LOAD_PROGRESS,
            hashMapOf("view" to view, "progress" to newProgress)
        )
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // Only below API 23 is the title matched against error words. A match sends a load-error
        // event with no parameters.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (title!!.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页")
                || title.contains("网页无法打开")
            ) {
                EventUtils.sendEvent(WebChromeClientEvents.PAGE_LOAD_ERROR)
            }
        }
    }

    override fun onShowCustomView(
        view: View?,
        callback: IX5WebChromeClient.CustomViewCallback?
    ) {
        // A show while a view is active is dropped, and its callback is not stored.
        if (customView == null) {
            customView = view
            customViewCallback = callback
            EventUtils.sendEvent(
                WebChromeClientEvents.SHOW_CUSTOM_VIEW,
                hashMapOf("view" to view)
            )
        }
    }
}
