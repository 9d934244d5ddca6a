/*
 * Checks Bugly start-up and its crash callback. With the app started, Bugly takes its app id from
 * the meta-data and puts its monitor script into the page; without an app id it is skipped. Its
 * crash callback adds X5 information and a one-line summary.
 */
package app.shell.sdk

import android.app.Application
import android.os.Bundle
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.sdk.registry.params.MapParams
import app.sdk.registry.params.SdkCenterConfigs
import com.tencent.bugly.crashreport.CrashReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class BuglySdkTest {

    @Test
    fun buglyStartsWithItsAppIdAndMonitorsThePage() {
        ShellHost().start()
        assertEquals("bugly_app_id", CrashReport.getAppID())
        // Any recorded script that contains this text counts as the monitor script.
        assertTrue(WebViewHost.scripts.any { "a.Bugly=function" in it })
    }

    @Test
    @Config(application = Application::class)
    fun withoutAnAppIdBuglyIsSkipped() {
        val params = MapParams().apply {
            // A plain Application and empty meta-data leave Bugly with no app id anywhere.
            setParam(SdkCenterConfigs.KEY_CONTEXT, RuntimeEnvironment.getApplication())
            setParam(SdkCenterConfigs.KEY_METADATA, Bundle())
        }
        BuglySdk().initialize("ApplicationRun", params)
        // No CrashReportInfo logs means Bugly was not started.
        assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag("CrashReportInfo"))
    }

    @Test
    @Config(application = Application::class)
    fun theCrashCallbackAddsX5InfoAndASummary() {
        val callback = BuglySdk.CrashCallback(RuntimeEnvironment.getApplication())
        val extra = callback.onCrashHandleStart(0, "java.lang.IllegalStateException", "boom", "at x.y")
        assertTrue(extra.containsKey("x5crashInfo"))
        // The summary holds crash type, error type and message but not the stack; the returned
        // bytes are read with the default charset.
        assertEquals("crashType=>0, errorType=>java.lang.IllegalStateException, errorMessage=>boom",
            String(callback.onCrashHandleStart2GetExtraDatas(0, "java.lang.IllegalStateException", "boom", "at x.y")))
    }
}
