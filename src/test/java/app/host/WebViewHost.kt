/*
 * Robolectric shadow of WebView for tests that list it. Every WebView then writes to the same two
 * lists in the companion object, which ShellHost clears and reads.
 */
package app.host

import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import java.util.Collections

/**
 * Host side: stands in for the WebView engine. Keeps every page the app loads and every script it
 * evaluates in the page (`javascript:` URLs included), in order, and tells the WebView client that a
 * loaded page started and finished, as the engine would.
 */
@Implements(WebView::class)
class WebViewHost : ShadowWebView() {

    @RealObject
    private lateinit var view: WebView

    @Implementation
    override fun evaluateJavascript(script: String?, callback: ValueCallback<String>?) {
        // A null script is passed on but not recorded.
        script?.let { scripts.add(it) }
        super.evaluateJavascript(script, callback)
    }

    @Implementation
    override fun loadUrl(url: String?) {
        super.loadUrl(url)
        if (url == null) return
        // javascript: URLs are recorded as scripts, not pages, and get no page callbacks.
        if (url.startsWith("javascript:")) return Unit.also { scripts.add(url) }
        pages.add(url)
        // The callbacks are posted to the main looper, so they run only when the looper runs and
        // after loadUrl has returned; ShellHost.settle runs them.
        Handler(Looper.getMainLooper()).post {
            webViewClient.onPageStarted(view, url, null)
            webViewClient.onPageFinished(view, url)
        }
    }

    companion object {
        /**
         * synchronizedList makes each single call, such as add or size, synchronized across
         * threads.
         */
        val pages: MutableList<String> = Collections.synchronizedList(mutableListOf())
        val scripts: MutableList<String> = Collections.synchronizedList(mutableListOf())
    }
}
