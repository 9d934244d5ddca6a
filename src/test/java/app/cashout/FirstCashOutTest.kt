/*
 * Checks that each cash-out success is stored and reported, while the extra cust_event_3 report is
 * sent for the first one only.
 */
package app.cashout

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class FirstCashOutTest {

    @Test
    fun everyCashOutIsRecordedAndReportedButOnlyTheFirstForwarded() {
        val host = ShellHost().start()
        host.send("BridgeEvents", "CashOut.CashOutSuccess", """{"level":"1","amount":"0.3"}""")
        host.send("BridgeEvents", "CashOut.CashOutSuccess", """{"level":"2","amount":"0.5"}""")
        // Both successes are stored as records.
        assertEquals(2, CashOutRecords.load(false)!!.recordCount)
        // Keeps the cash-out reports and the cust_event_3 report.
        val umeng = ShadowLog.getLogsForTag("UMengEventReporter").map { it.msg }.filter { "cash" in it || "cust_event_3" in it }
        // cust_event_3 comes once, before the first an_cashout_success; every cash-out gets its
        // own an_cashout_success.
        assertEquals(listOf("doReportEvent: [cust_event_3 : {level=1, amount=0.3}]",
            "doReportEvent: [an_cashout_success : {level=1, amount=0.3}]",
            "doReportEvent: [an_cashout_success : {level=2, amount=0.5}]"), umeng)
    }
}
