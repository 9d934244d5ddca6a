/*
 * Checks built-in package handling. A first start unpacks the package into a version directory and
 * reports it once, and a restart leaves it alone. Version selection takes a package only when it
 * is newer than the installed one or when nothing usable is installed.
 */
package app.builtin.upgrade

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.support.Md5Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class BuiltinPackageTest {

    /**
     * Keeps only the built-in package reports, whose names contain an_h5_init.
     */
    private fun extractReports() = ShadowLog.getLogsForTag("UMengEventReporter").map { it.msg }.filter { "an_h5_init" in it }

    @Test
    fun firstStartUnpacksTheBuiltInPackageAndTheNextStartKeepsIt() {
        val host = ShellHost().start()
        // Files are extracted under cacheDir/versions/<version>.
        val dir = File(host.app.cacheDir, "versions/1.0.0")
        assertEquals("f2ddebcf28ec42c44205e42619136d1c", Md5Helper.md5OfFile(File(dir, "index.html")))
        assertEquals("1.0.0", VersionSettings.getCurrentVersion())
        assertEquals(listOf("doReportEvent: [an_h5_init_success : {version=1.0.0}]"), extractReports())
        // An extra file written into the installed version, to see whether the second start
        // touches the directory.
        val marker = File(dir, "marker").apply { writeText("kept") }
        host.controller.pause().stop().destroy()
        ShellHost().start()
        assertTrue(marker.exists())
        // Still a single report: the second start does not extract again.
        assertEquals(1, extractReports().size)
    }

    @Test
    fun aPackageVersionIsTakenOnlyWhenNewerThanTheInstalledOne() {
        // An unreadable stored entry counts as nothing installed.
        RuntimeEnvironment.getApplication().getSharedPreferences("upgradeSettings", 0).edit().putString("current", "{\"dir\":").commit()
        assertTrue(VersionSettings.shouldUseVersion("0.1"))
        val installed = VersionSettings.getVersionDir("1.0.9")!!.apply { mkdirs() }
        VersionSettings.updatePackageVersion("1.0.9")
        // Versions compare part by part as numbers: 1.0.10 is newer than 1.0.9, though it sorts
        // lower as text.
        assertTrue(VersionSettings.shouldUseVersion("1.0.10"))
        // An equal version is not taken again.
        assertTrue(!VersionSettings.shouldUseVersion("1.0.9"))
        installed.delete()
        // Once its directory is gone the installed version no longer counts, so even the older
        // 1.0.8 is taken.
        assertTrue(VersionSettings.shouldUseVersion("1.0.8"))
    }
}
