/*
 * Checks that a URL workflow made by GameShellApp loads its URL into the WebView, and that one
 * with an empty URL loads nothing and changes which views are visible.
 */
package app.workflow

import android.view.View
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.request.RequestFactory
import app.shell.GameShellApp
import com.evdetia.gameshell.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class UrlWorkflowTest {

    private fun ShellHost.run(url: String) {
        // The workflow must be attached to the activity before execute; the !! fails the test if
        // createWorkflow returns null.
        GameShellApp.instance.createWorkflow(RequestFactory.urlWorkflow(url))!!.apply { attach(activity) }.execute()
        // settle runs the work the workflow posted, so the page list is final before the
        // assertions.
        settle()
    }

    @Test
    fun urlWorkflowLoadsItsUrl() {
        val host = ShellHost().start()
        host.run("http://127.0.0.1:7456/game/index.html")
        assertEquals("http://127.0.0.1:7456/game/index.html", WebViewHost.pages.last())
    }

    @Test
    fun workflowWithoutUrlShowsTheErrorView() {
        val host = ShellHost().start()
        val pages = WebViewHost.pages.size
        host.run("")
        // Comparing against the count taken before the run proves that the empty URL loaded no
        // page at all.
        assertEquals(pages, WebViewHost.pages.size)
        assertEquals(View.VISIBLE, host.activity.findViewById<View>(R.id.S7).visibility)
        assertEquals(View.GONE, host.activity.findViewById<View>(R.id.je).visibility)
    }
}
