package app.shell.sdk

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import com.tencent.smtt.sdk.QbSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class TbsSdkTest {

    private fun outcome() = ShadowLog.getLogsForTag("GameShellApp").map { it.msg }.filter { it.startsWith("onViewInitFinished") }

    @Test
    fun x5StartsWithItsSettingsAndItsOutcomeIsLogged() {
        val host = ShellHost().start()
        assertEquals(mapOf("use_speedy_classloader" to true, "use_dexloader_service" to true), QbSdk.getSettings())
        assertTrue(QbSdk.getIsInitX5Environment())
        host.settle { outcome().isNotEmpty() }
        // No X5 core under the host: the system WebView is used and start-up went on.
        assertEquals(listOf("onViewInitFinished: X5内核View初始化完毕. ret=>false"), outcome())
        assertTrue(WebViewHost.pages.isNotEmpty())
    }
}
