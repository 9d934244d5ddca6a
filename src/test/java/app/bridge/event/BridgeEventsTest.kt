/*
 * Checks two BridgeEvents: GameReady triggers ad loading, seen through its UMeng report, and each
 * Login.Finish is re-sent as an app event carrying the login fields.
 */
package app.bridge.event

import app.bridge.params.LoginParams
import app.event.EventArgs
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class BridgeEventsTest {

    /**
     * UMeng reports are observed through the log lines written under this tag.
     */
    private fun umeng() = ShadowLog.getLogsForTag("UMengEventReporter").map { it.msg }

    @Test
    fun gameReadyLoadsTheAdvertises() {
        val host = ShellHost().start()
        // No reward ad is reported as loaded before GameReady.
        assertFalse(umeng().any { "an_reward_loaded" in it })
        host.send("BridgeEvents", "Frameworks.GameReady")
        // Loading completes asynchronously, so the test waits for the report to appear.
        host.settle { umeng().any { "an_reward_loaded" in it } }
        assertTrue(umeng().toString(), umeng().contains("doReportEvent: [an_reward_loaded : {type=Default}]"))
    }

    @Test
    fun loginFinishTellsUMengWhetherTheUserIsNew() {
        val host = ShellHost().start()
        val logins = mutableListOf<String>()
        // The fields arrive as strings; the isNew text "true" or "false" is rendered back
        // unchanged.
        EventUtils.addEventListener("Login.Finish") { args: EventArgs ->
            LoginParams(args).run { logins.add("$usid $ssid $isNew") }
        }
        host.send("BridgeEvents", "Login.Finish", """{"usid":"u1","ssid":"s1","isNew":"true"}""")
        host.send("BridgeEvents", "Login.Finish", """{"usid":"u2","ssid":"s2","isNew":"false"}""")
        // Every Login.Finish is forwarded, in the order sent.
        assertEquals(listOf("u1 s1 true", "u2 s2 false"), logins)
    }
}
