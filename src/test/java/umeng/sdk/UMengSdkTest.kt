/*
 * Checks the UMeng setup after the host app starts. It covers the channel name built from the
 * app's SDK parameters, the passing of an activity result to UMShareAPI (seen in its log), and
 * which activation events UMengSdk reports by days since install.
 */
package umeng.sdk

import android.app.Activity
import android.content.Intent
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.shell.GameShellApp
import app.storage.CacheStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import topon.channel.TopOnUMengChannel

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class UMengSdkTest {

    /**
     * Messages of the entries ShadowLog captured under the tag.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun umengStartsWithTheChannelAndForwardsActivityResultsToShare() {
        val host = ShellHost().start()
        val params = (host.app as GameShellApp).sdkCenter.params!!
        assertEquals("渠道-未知渠道", TopOnUMengChannel().getUMengChannel(UMengSdkConfig(params)))
        val request = Intent("any")
        host.activity.startActivityForResult(request, 9)
        // Activity.RESULT_OK is -1, which is why the expected log line reads resultCode=-1.
        shadowOf(host.activity).receiveResult(request, Activity.RESULT_OK, null)
        assertTrue(logs("UMShareAPI").any { it.startsWith("onActivityResult: requestCode=9, resultCode=-1") })
    }

    @Test
    fun activationIsReportedOnTheNextDayAndOnDaySeven() {
        val app = ShellHost().app as GameShellApp
        // Install day (this first start): the init report alone.
        assertEquals(listOf("doReportEvent: [an_umeng_init]"), logs("UMengEventReporter").filter { "umeng" in it || "activate" in it })
        val params = app.sdkCenter.params!!.apply { setParam("umeng.enableReport", false) }
        for ((days, event) in listOf(1 to "next_day_activate", 6 to "7_days_activate")) {
            // Backdates the install by whole days: 1 day is 86,400,000 ms and 6 days is
            // 518,400,000 ms, which the test expects to count as day seven.
            CacheStorage.putLong("InstallTime", System.currentTimeMillis() - days * 86_400_000L)
            // Clears earlier logs so only this initialize's reports are compared.
            ShadowLog.clear()
            UMengSdk().initialize("ApplicationRun", params)
            assertEquals(listOf("doReportEvent: [an_umeng_init]", "doReportEvent: [$event]"), logs("UMengEventReporter").filter { it.startsWith("doReportEvent") })
        }
    }
}
