package app.bridge.event

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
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

    private fun umeng() = ShadowLog.getLogsForTag("MobclickAgent").map { it.msg }

    @Test
    fun gameReadyLoadsTheAdvertises() {
        val host = ShellHost().start()
        assertFalse(umeng().any { "an_reward_loaded" in it })
        host.send("BridgeEvents", "Frameworks.GameReady")
        host.settle { umeng().any { "an_reward_loaded" in it } }
        assertTrue(umeng().toString(), umeng().contains("onEventObject: an_reward_loaded {type=Default}"))
    }

    @Test
    fun loginFinishReportsRegisterForNewUsersAndLogin() {
        val host = ShellHost().start()
        host.send("BridgeEvents", "Login.Finish", """{"usid":"u1","ssid":"s1","isNew":"true"}""")
        host.send("BridgeEvents", "Login.Finish", """{"usid":"u2","ssid":"s2","isNew":"false"}""")
        assertEquals(listOf("onEvent: __register {ssid=s1, usid=u1}", "onEvent: __login {ssid=s1, usid=u1}",
            "onEvent: __login {ssid=s2, usid=u2}"), umeng().filter { "__" in it })
    }
}
