/*
 * Tests how the launcher activity sets up its WebView and switches which views are visible as page
 * and chrome callbacks arrive. showing() lists the visible views among four ids by name, and
 * client reads the WebViewClient the activity installed, so the tests call its callbacks by hand
 * as the WebView would. Loading, page errors, full screen video and a destroyed activity are each
 * covered by their own test.
 */
package com.evdetia.gameshell.activity

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.webview.EventChromeClient
import app.webview.EventWebViewClient
import com.evdetia.gameshell.R
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class GameShellActivityTest {

    /**
     * The order of the names is fixed, so each assertion compares one short list instead of
     * checking every view.
     */
    private fun ShellHost.showing() = listOf("o2" to R.id.o2, "S7" to R.id.S7, "je" to R.id.je, "t3" to R.id.t3)
        .filter { activity.findViewById<View>(it.second).visibility == View.VISIBLE }.map { it.first }

    /**
     * Read from the shadow each time it is used, so it is always the client that was set during
     * start.
     */
    private val ShellHost.client: WebViewClient get() = shadowOf(webView).webViewClient

    @Test
    fun launcherRunsTheWorkflowStepsAndShowsLoadingUntilThePageFinishes() {
        val host = ShellHost().start()
        assertTrue(host.client is EventWebViewClient)
        assertTrue(shadowOf(host.webView).webChromeClient is EventChromeClient)
        assertTrue(host.webView.settings.javaScriptEnabled)
        // The page's own files load, but its scripts may not read other local files or other origins.
        assertFalse(host.webView.settings.allowFileAccessFromFileURLs)
        assertFalse(host.webView.settings.allowUniversalAccessFromFileURLs)
        assertNotNull(host.bridge)
        assertNotNull(shadowOf(host.webView).getJavascriptInterface("exceptionUploader"))
        // Before any page callback only je is visible; o2 shows while a page loads and je shows
        // again once it finishes.
        assertEquals(listOf("je"), host.showing())
        val url = WebViewHost.pages.last()
        host.client.onPageStarted(host.webView, url, null)
        assertEquals(listOf("o2"), host.showing())
        host.client.onPageFinished(host.webView, url)
        assertEquals(listOf("je"), host.showing())
    }

    @Suppress("DEPRECATION")
    @Test
    fun errorBeforePageFinishedShowsTheErrorViewWhoseButtonReloads() {
        val host = ShellHost().start()
        val url = WebViewHost.pages.last()
        host.client.onPageStarted(host.webView, url, null)
        // The error arrives between start and finish, so the finish below must leave S7 visible
        // instead of going back to je.
        host.client.onReceivedError(host.webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", url)
        host.client.onPageFinished(host.webView, url)
        assertEquals(listOf("S7"), host.showing())
        // The first child of S7 is clicked, and the test expects exactly one reload from it.
        host.activity.findViewById<ViewGroup>(R.id.S7).getChildAt(0).performClick()
        assertEquals(1, shadowOf(host.webView).reloadInvocations)
    }

    @Test
    fun fullScreenVideoMovesIntoItsContainerAndBack() {
        val host = ShellHost().start()
        val chrome = shadowOf(host.webView).webChromeClient
        val video = View(host.activity)
        // The callback passed is a no-op; only where the view ends up is checked.
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { })
        val container = host.activity.findViewById<ViewGroup>(R.id.t3)
        assertEquals(listOf("t3"), host.showing())
        assertEquals(container, video.parent)
        chrome.onHideCustomView()
        assertEquals(listOf("je"), host.showing())
        // Hiding takes the video back out of t3, leaving it empty, and je shows again.
        assertEquals(0, container.childCount)
    }

    @Test
    fun aDestroyedActivityNoLongerHandlesEvents() {
        val host = ShellHost().start()
        // The lifecycle is run through to destroy, so the activity's event handling is expected to
        // be gone before the event is sent.
        host.controller.pause().stop().destroy()
        EventUtils.sendEvent("WorkflowEvents.StartAndLoadUrl", mapOf("url" to "file:///game/index.html"))
        // The URL never reached pages, so the event caused no load.
        assertFalse("file:///game/index.html" in WebViewHost.pages)
    }
}
