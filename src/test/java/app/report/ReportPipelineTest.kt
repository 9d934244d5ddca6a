/*
 * Follows reports from the page and from the app to the UMeng and console loggers and back to the
 * page. It compares what ShadowLog and WebViewHost.scripts recorded after a baseline. Each test
 * sends Frameworks.Initialized first and only then takes the counts, so anything logged or
 * dispatched up to that point is left out.
 */
package app.report

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import com.evdetia.gameshell.config.report.ReportEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class ReportPipelineTest {

    /**
     * from skips the entries counted at the baseline.
     */
    private fun logs(tag: String, from: Int = 0) = ShadowLog.getLogsForTag(tag).drop(from).map { it.msg }
    /**
     * Keeps only scripts that dispatch an AndroidReport event to the page.
     */
    private fun pageReports(from: Int) = WebViewHost.scripts.drop(from).filter { "'AndroidReport'" in it }

    @Test
    fun aPageReportGoesToUMengAndConsoleButNotBackToThePage() {
        val host = ShellHost().start()
        host.send("BridgeEvents", "Frameworks.Initialized")
        val umeng = logs("UMengEventReporter").size
        val console = logs("ConsoleReport").size
        val scripts = WebViewHost.scripts.size
        host.send("Report", "report", """{"name":"share","action":"click","common":{"k":"v"},"extra":"e"}""")
        // settle without a condition runs until about two seconds pass with no new script, so late
        // reports are included.
        host.settle()
        // The page report's name and action are joined as share-click, and the common entries and
        // extra become the event's parameters.
        assertEquals(listOf("doReportEvent: [share-click : {k=v, extra=e}]"),
            logs("UMengEventReporter", umeng))
        assertEquals(listOf("reportEvent: share-click: k=v&extra=e"),
            logs("ConsoleReport", console))
        assertEquals(emptyList<String>(), pageReports(scripts))
    }

    @Test
    fun appReportsAreRenamedAsConfiguredAndOnlyConfiguredOnesReachThePage() {
        val host = ShellHost().start()
        host.send("BridgeEvents", "Frameworks.Initialized")
        val umeng = logs("UMengEventReporter").size
        val scripts = WebViewHost.scripts.size
        ReportEventBuilder.report(ReportEvents.LoginSuccess, mapOf("k" to 1))
        ReportEventBuilder.report(ReportEvents.WeeklyActivate)
        ReportEventBuilder.report("NotConfigured")
        host.settle()
        // LoginSuccess is renamed an_login_success and WeeklyActivate 7_days_activate; an
        // unconfigured name still reaches UMeng unchanged but never the page, and a report without
        // args gives the page an empty args object.
        assertEquals(listOf("doReportEvent: [an_login_success : {k=1}]", "doReportEvent: [7_days_activate]", "doReportEvent: [NotConfigured]"),
            logs("UMengEventReporter", umeng))
        assertEquals(listOf(
            """window['_abr_'].onEvent('AndroidReport', 'reportEvent', '{\"args\":{\"k\":1},\"name\":\"an_login_success\"}');""",
            """window['_abr_'].onEvent('AndroidReport', 'reportEvent', '{\"args\":{},\"name\":\"7_days_activate\"}');"""),
            pageReports(scripts))
    }
}
