/*
 * Checks that the back key is handed to the page as a GoBack event instead of closing the
 * activity.
 */
package app.handler.navigation

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class BackKeyTest {

    @Test
    fun backSendsGoBackToThePageAndKeepsTheActivity() {
        val host = ShellHost().start()
        // Page events are held until this initialization, so it has to come first.
        host.send("BridgeEvents", "Frameworks.Initialized")
        host.activity.onBackPressed()
        host.settle()
        assertEquals("window['_abr_'].onEvent('UserInput', 'GoBack', '{}');", WebViewHost.scripts.last())
        // Back goes to the page only; the activity is not finishing.
        assertFalse(host.activity.isFinishing)
    }
}
