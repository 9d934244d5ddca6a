/*
 * Checks that an account bind success reported by the app and a guide_jieshu report from the page
 * also reach UMeng as custom events.
 */
package app.sdk.modules

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.report.ReportEventBuilder
import com.evdetia.gameshell.config.report.ReportEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class TranslatorModuleTest {

    @Test
    fun bindAndGuideEndAlsoReachUMengAsCustomEventsOnce() {
        val host = ShellHost().start()
        ReportEventBuilder.reportWithArgs(ReportEvents.AccountBindSuccess, hashMapOf("channel" to "Wechat", "code" to "c1"))
        host.send("Report", "report", """{"name":"guide_jieshu","action":"0"}""")
        host.settle()
        // Filtering on cust_event ignores every other event; list equality requires each event
        // exactly once and in order, cust_event_1 with the bind args and cust_event_2 without
        // args.
        assertEquals(listOf("doReportEvent: [cust_event_1 : {channel=Wechat, code=c1}]", "doReportEvent: [cust_event_2]"),
            ShadowLog.getLogsForTag("UMengEventReporter").map { it.msg }.filter { "cust_event" in it })
    }
}
