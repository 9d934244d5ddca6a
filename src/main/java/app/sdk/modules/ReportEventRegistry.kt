/*
 * Builds, on first access to the object, a fixed list of three forwarders, each pairing a source
 * event name with a custom report name; TranslatorModule sends this list out.
 */
package app.sdk.modules

import app.cashout.FirstCashOutFilter
import report.rename.NamedEventForwarder
import app.report.translator.TranslatorFilter
import com.evdetia.gameshell.config.report.ReportEvents

object ReportEventRegistry {

    val events: List<TranslatorFilter>

    init {
        val firstLogin = NamedEventForwarder(ReportEvents.AccountBindSuccess.name, "cust_event_1")
        val dayFinished = NamedEventForwarder("guide_jieshu-0", "cust_event_2")
        val cashOut = NamedEventForwarder(ReportEvents.CashOutSuccess.name, "cust_event_3")

        // Of the three, only the cash-out forwarder carries an added filter.
        cashOut.addFilter(FirstCashOutFilter())

        events = listOf(
            firstLogin,
            dayFinished,
            cashOut,
        )
    }

}
