package app.sdk.modules

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.report2.ReportEventBuilder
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
    fun bindGuideEndAndCashOutAlsoReachUMengAsCustomEventsOnce() {
        val host = ShellHost().start()
        ReportEventBuilder.putArg(ReportEvents.AccountBindSuccess, hashMapOf("channel" to "Wechat", "code" to "c1"))
        host.send("Report", "report", """{"name":"guide_jieshu","action":"0"}""")
        host.send("BridgeEvents", "CashOut.CashOutSuccess", """{"level":"1","amount":"0.3"}""")
        host.settle()
        assertEquals(listOf("onEventObject: cust_event_1 {channel=Wechat, code=c1}", "onEvent: cust_event_2",
            "onEventObject: cust_event_3 {level=1, amount=0.3}"),
            ShadowLog.getLogsForTag("MobclickAgent").map { it.msg }.filter { "cust_event" in it })
    }
}
