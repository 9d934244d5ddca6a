/*
 * Checks app start-up: the page the launcher ends on, the launch records and reports made when the
 * application starts, and that a missing or unknown platform meta-data value starts the app
 * without SDKs.
 */
package app.shell

import android.content.Context
import app.event.EventArgs
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.storage.CacheStorage
import com.evdetia.gameshell.SgApkWzApplication
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class AppStartTest {

    @Test
    fun launcherEndsOnTheBuiltInPage() {
        val host = ShellHost().start()
        // The built-in page is loaded as a file URL from versions/1.0.0 in the cache folder.
        val page = "file://${host.app.cacheDir.absolutePath}/versions/1.0.0/index.html"
        assertEquals(page, WebViewHost.pages.last())
    }

    @Test
    fun applicationStartRecordsTheLaunchAndReportsSdkInit() {
        // No ShellHost is needed: the application created for the test has already started, so
        // this is its first launch.
        assertEquals(1, CacheStorage.getInt("LaunchCount", 0))
        assertTrue(CacheStorage.getLong("InstallTime", 0) > 0)
        val events = ShadowLog.getLogsForTag("UMengEventReporter").map { it.msg }
        assertTrue(events.toString(), "doReportEvent: [an_umeng_init]" in events)
        assertTrue(events.toString(), "doReportEvent: [an_app_launch : {sdkInit=1}]" in events)
    }

    @Test
    fun missingOrUnknownPlatformStartsWithoutSdk() {
        // Not started; only the application and its package data are used.
        val host = ShellHost()
        val launches = mutableListOf<Any?>()
        // Records only the sdkInit arg of ApplicationLaunch reports, one per onCreate below.
        EventUtils.addEventListener("Common.Report") { args: EventArgs ->
            if (args.getString("name") == "ApplicationLaunch") launches.add((args.getValue("args") as Map<*, *>)["sdkInit"])
        }
        val metaData = shadowOf(host.app.packageManager).getInternalMutablePackageInfo(host.app.packageName).applicationInfo!!.metaData
        for (platform in listOf(null, "NoSuchPlatform")) {
            // The meta-data is changed before each new application instance is made: first without
            // a platform, then with an unknown one.
            if (platform == null) metaData.remove("platform") else metaData.putString("platform", platform)
            val app = SgApkWzApplication()
            // attachBaseContext is protected, so it is called by reflection to give the new
            // instance the test application's context before onCreate.
            ReflectionHelpers.callInstanceMethod<Any>(app, "attachBaseContext", ClassParameter.from(Context::class.java, host.app.baseContext))
            app.onCreate()
        }
        // Both launches must report sdkInit false.
        assertEquals(listOf(false, false), launches)
    }
}
