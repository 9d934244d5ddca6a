/*
 * Game shell activity that gives the crash reporter a JavaScript monitor bridge to one WebView (id
 * je). The bridge is installed only when the WorkflowEvents.InitWebViewJavascriptMonitor event
 * reaches onEvent. Every other event goes to the parent class. Each bridge method finds the
 * WebView through getCachedView, so the first lookup is stored and later calls reuse it until
 * clearViewCache empties the map.
 */
package com.evdetia.gameshell.activity

import android.annotation.SuppressLint
import android.view.View
import android.webkit.WebView
import app.event.EventArgs
import com.evdetia.gameshell.R
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.bugly.crashreport.crash.h5.H5JavaScriptInterface
import java.util.HashMap

open class X5WebViewActivity : GameShellActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    private fun initJavascriptMonitor() = CrashReport.setJavascriptMonitor(
        object : CrashReport.WebViewInterface {
            // A WebView with no page loaded reports a null url, and the bridge returns an empty
            // string instead.
            override fun getUrl(): String =
                getCachedView<WebView>(R.id.je).url?:""

            // Any exception thrown while reading the description becomes an empty string, so it
            // never reaches the crash reporter.
            override fun getContentDescription(): CharSequence =
                try {
                    getCachedView<WebView>(R.id.je).contentDescription
                } catch (ignored: Exception) {
                    ""
                }

            override fun loadUrl(url: String?) {
                if (url != null)
                    getCachedView<WebView>(R.id.je)
                        .loadUrl(url)
            }

            @SuppressLint("JavascriptInterface")
            override fun addJavascriptInterface(
                jsInterface: H5JavaScriptInterface,
                name: String
            ) = getCachedView<WebView>(R.id.je)
                .addJavascriptInterface(jsInterface, name)

            override fun setJavaScriptEnabled(isEnable: Boolean) {
                getCachedView<WebView>(R.id.je)
                    .settings.javaScriptEnabled = isEnable
            }
        }, true
    )

    override fun onEvent(args: EventArgs) {
        when (args.name) {
            "WorkflowEvents.InitWebViewJavascriptMonitor" -> initJavascriptMonitor()
            else -> super.onEvent(args)
        }
    }

    //region ================= ViewCache =================

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Builds the map on first use. A cache miss falls back to findViewById and stores the result.
     * A null result is stored too, but it reads as a miss, so the view is searched again on the
     * next call. The cast to V is unchecked.
     */
    fun <V : View> getCachedView(id: Int) =
        if (viewCache == null) {
            viewCache = HashMap()
            val view = findViewById<V>(id)
            viewCache!![id] = view
            view
        } else {
            viewCache!![id]?:findViewById<V>(id).also {
                viewCache!![id] = it
            }
        } as V

    //endregion
}
