/*
 * Tests the H5 package upgrade against a local MockWebServer. The app asks the upgrade URL for the
 * latest version, downloads the zip when it is newer, checks its MD5 and its files, and loads it
 * on the next start. The server answers the package path with a one-file zip and every other path
 * with upgradeAnswer, which each test sets before a start. Outcomes are read from
 * UMengEventReporter log lines, and each start after the first destroys the previous activity.
 */
package com.evdetia.gameshell.upgrade

import android.os.Looper
import app.builtin.upgrade.VersionSettings
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.support.Md5Helper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class PackageUpgradeTest {

    private val page = "<html>1.0.1</html>"
    /**
     * The zip holds only index.html with the page text, so that file's MD5 is Md5Helper.md5(page).
     */
    private val zip = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("index.html")); it.write(page.toByteArray()) }
    }.toByteArray()
    /**
     * The archive is written to a temp file because Md5Helper hashes a file; the !! fails setup if
     * it returns null.
     */
    private val zipMd5 = Md5Helper.md5OfFile(File.createTempFile("pkg", ".zip").apply { writeBytes(zip) })!!
    /**
     * A var, so each test can change it before the next start; the dispatcher reads it on every
     * request.
     */
    private var upgradeAnswer = MockResponse()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/sgapkwz/packages/game-1.0.1.zip" -> MockResponse().setBody(Buffer().write(zip))
                else -> upgradeAnswer
            }
        }
        // Port 0 lets the server pick a free port, which server.url then reports.
        start(InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Builds the upgrade JSON with a relative zip url, the archive MD5, the version, and the
     * expected MD5 of index.html.
     */
    private fun latest(version: String, md5: String) = MockResponse().setBody(
        """{"code":200,"data":{"latest":{"url":"game-1.0.1.zip","md5":"$md5","version":"$version",
        "files":[{"name":"index.html","md5":"${Md5Helper.md5(page)}"}]}}}""")

    private fun upgradeReports() = ShadowLog.getLogsForTag("UMengEventReporter").map { it.msg }.filter { "an_h5_up_" in it }

    /** Starts the launcher as the app's next start, lets the upgrade's delayed start pass and waits for its report. */
    private fun startAndUpgrade(previous: ShellHost?): ShellHost {
        previous?.controller?.pause()?.stop()?.destroy()
        val host = ShellHost()
        // %appTag% is left for the app to fill in; the request paths checked below show what it
        // becomes.
        host.meta("upgrade.template", server.url("/").toString() + "%appTag%")
        host.start()
        // The report count is taken before the upgrade runs, so only the new report is waited for.
        val reports = upgradeReports().size
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Up to five settles wait for a new report, and once one appears the rest are skipped.
        repeat(5) { if (upgradeReports().size == reports) host.settle { upgradeReports().size > reports } }
        return host
    }

    @Test
    fun aNewerPackageIsInstalledAndLoadedOnTheNextStart() {
        upgradeAnswer = latest("1.0.1", zipMd5)
        val host = startAndUpgrade(null)
        assertTrue(server.takeRequest().path!!.matches(Regex("/sgapkwz/packages/upgrade\\.json\\?t=\\d+")))
        assertEquals(listOf("doReportEvent: [an_h5_up_success : {version=1.0.1}]"), upgradeReports())
        startAndUpgrade(host)
        // The second start loads index.html from versions/1.0.1 under cacheDir, the package
        // installed by the first.
        assertEquals("file://${host.app.cacheDir.absolutePath}/versions/1.0.1/index.html", WebViewHost.pages.last())
    }

    @Test
    fun anEqualVersionAWrongMd5OrAnHttpErrorKeepsTheCurrentPackage() {
        upgradeAnswer = latest("1.0.0", zipMd5)
        var host = startAndUpgrade(null)
        // A digest that does not match the archive makes the download fail its check.
        upgradeAnswer = latest("1.0.1", "0".repeat(32))
        host = startAndUpgrade(host)
        upgradeAnswer = MockResponse().setResponseCode(500)
        startAndUpgrade(host)
        // The reasons pair with the three starts: the equal version and the HTTP 500 both report
        // RequestLatestVersion, and the wrong MD5 reports DownloadFailed.
        assertEquals(listOf("RequestLatestVersion", "DownloadFailed", "RequestLatestVersion"),
            upgradeReports().map { Regex("an_h5_up_fail : \\{.*reason=(\\w+)").find(it)?.groupValues?.get(1) })
        assertEquals("1.0.0", VersionSettings.getCurrentVersion())
        // No 1.0.1 folder exists after the failed attempts.
        assertFalse(File(host.app.cacheDir, "versions/1.0.1").exists())
    }
}
