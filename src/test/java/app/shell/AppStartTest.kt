package app.shell

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class AppStartTest {

    @Test
    fun launcherEndsOnTheBuiltInPage() {
        val host = ShellHost().start()
        val page = "file://${host.app.cacheDir.absolutePath}/versions/1.0.0/index.html"
        assertEquals(page, WebViewHost.pages.last())
    }
}
