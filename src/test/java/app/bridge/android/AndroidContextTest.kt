/*
 * Checks the Android bridge context's synchronous queries: device id, version, device name, agent
 * id, new-install flag, channel and clipboard. It also checks that endGame ends the process with
 * status 0.
 */
package app.bridge.android

import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.provider.Settings
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.security.Permission

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class AndroidContextTest {

    /**
     * Sends one Android query, asserts that ret is true (showing the whole answer on failure), and
     * returns the data field.
     */
    private fun ShellHost.data(invoke: String, params: String = "{}"): Any? =
        JSON.parseObject(send("Android", invoke, params)).also { assertEquals(it.toString(), true, it["ret"]) }["data"]

    @Test
    fun androidAnswersDeviceAndAppQueries() {
        val host = ShellHost()
        host.meta("customChannel", "store7")
        host.start()
        // The expected value falls back to a fixed id when the device has no ANDROID_ID.
        assertEquals(Settings.Secure.getString(host.app.contentResolver, Settings.Secure.ANDROID_ID) ?: "5f1c0de2a9b34e71",
            host.data("getDeviceId"))
        assertEquals("""{"versionCode":1,"versionName":"1.0.0"}""", host.data("getVersion"))
        assertEquals("${Build.BRAND} ${Build.MODEL}", host.data("getDeviceName"))
        val agentId = host.data("getAgentId") as String
        // The agent id is 32 lowercase hex digits and stays the same on a repeated call.
        assertTrue(agentId, agentId.matches(Regex("[0-9a-f]{32}")))
        assertEquals(agentId, host.data("getAgentId"))
        // The first start counts as a new install.
        assertEquals(true, host.data("isInstallNew"))
        // The channel comes from the customChannel metadata set before start.
        assertEquals("store7", host.data("getChannel"))
        assertEquals(true, host.data("setClipboard", """{"content":"code-42"}"""))
        val clipboard = host.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("code-42", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun endGameExitsTheProcess() {
        val host = ShellHost().start()
        val exits = mutableListOf<Int>()
        // Turns System.exit into a recorded status plus an exception, so the test process keeps
        // running. checkPermission is overridden so that nothing else is refused.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission?) {}
            override fun checkExit(status: Int) { exits.add(status); throw SecurityException("exit") }
        })
        try {
            assertEquals(true, host.data("endGame"))
        } finally {
            // Removed even when the call fails, so later code can exit normally.
            System.setSecurityManager(null)
        }
        // endGame asked to exit exactly once, with status 0.
        assertEquals(listOf(0), exits)
    }
}
