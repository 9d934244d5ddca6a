/*
 * Checks that starting the app sets up QbSdk's X5 engine with two fixed settings, logs the result
 * of the engine's init, and still loads pages on the system WebView when no X5 core is present.
 * Each test runs under FreshProcessRunner, and WebViewHost records every loaded URL in
 * WebViewHost.pages. The last test checks that X5EventWebViewClient passes a page start to the
 * EventUtils bus as a PAGE_STARTED event carrying the URL.
 */
package app.shell.sdk

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.webview.WebViewClientEvents
import app.webview.X5EventWebViewClient
import com.evdetia.gameshell.utils.EventUtils
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class TbsSdkTest {

    /**
     * Collects the GameShellApp log lines that begin with onViewInitFinished; the list stays empty
     * until the init callback has run.
     */
    private fun outcome() = ShadowLog.getLogsForTag("GameShellApp").map { it.msg }.filter { it.startsWith("onViewInitFinished") }

    @Test
    fun x5StartsWithItsSettingsAndItsOutcomeIsLogged() {
        val host = ShellHost().start()
        assertEquals(mapOf("use_speedy_classloader" to true, "use_dexloader_service" to true), QbSdk.getSettings())
        assertTrue(QbSdk.getIsInitX5Environment())
        // The init result arrives later than start(), so the host is pumped until a matching log
        // line exists before the test asserts on it.
        host.settle { outcome().isNotEmpty() }
        // No X5 core under the host: the system WebView is used and start-up went on.
        assertEquals(listOf("onViewInitFinished: X5内核View初始化完毕. ret=>false"), outcome())
        assertTrue(WebViewHost.pages.isNotEmpty())
    }

    @Test
    fun x5ServiceCreatedByTheSystemStartsX5() {
        Robolectric.buildService(AdvanceLoadX5Service::class.java).create()
        assertTrue(QbSdk.getIsInitX5Environment())
    }

    @Test
    fun x5ClientReportsAPageStartedWithoutAnIcon() {
        val host = ShellHost().start()
        val started = mutableListOf<String>()
        EventUtils.addEventListener(WebViewClientEvents.PAGE_STARTED) { started.add(it.getString("url")) }
        val client: WebViewClient = X5EventWebViewClient()
        // The third argument, the page icon, is null, yet the event must still carry the URL.
        client.onPageStarted(WebView(host.activity), "file:///game/index.html", null)
        assertEquals(listOf("file:///game/index.html"), started)
    }
}
