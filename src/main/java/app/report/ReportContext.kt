/*
 * Routes analytics reporting for the bridge. A "report" call parses its parameters into
 * ReportParams and reports them, while the "CashOut.CashOutSuccess" event is reported as a
 * cash-out success carrying level and amount. Calls and events with other names are passed to the
 * base class.
 */
package app.report

import android.content.pm.PackageManager
import android.util.Log
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.config.report.ReportEvents
import app.bridge.params.AmountLevelParams
import app.bridge.request.RequestInfo
import app.bridge.response.BridgeResult
import app.bridge.response.CommonResponseClient
import app.event.EventArgs

class ReportContext : CommonResponseClient() {
    companion object {
        private const val TAG = "ReportContext"
    }

    private fun reportCashOutSuccess(args: EventArgs) {
        val levelParams = AmountLevelParams(args)
        ReportEventBuilder.reportWithArgs(ReportEvents.CashOutSuccess, mapOf("level" to levelParams.level, "amount" to levelParams.amount))
    }

    private fun reportEvent(request: RequestInfo): BridgeResult {
        return try {
            // Any failure, in parsing or in reporting, is caught and returned as a failed
            // BridgeResult with the exception message instead of being thrown.
            val reportParams = JSON.parseObject(request.parameters, ReportParams::class.java)
            Log.d(TAG, "onReportEvent: params=>" + request.parameters + " event=>" + reportParams)
            reportParams.report()
            BridgeResult.ofSuccess(true)
        } catch (ex: Exception) {
            BridgeResult.ofFail("report event error. msg=>" + ex.message)
        }
    }

    /**
     * Declares NameNotFoundException for Java callers; this override adds only the "report" branch
     * before deferring to the base class.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun handle(request: RequestInfo): BridgeResult {
        when (request.invokeName) {
            "report" -> return reportEvent(request)
        }
        return super.handle(request)
    }

    override fun onEvent(args: EventArgs) {
        when (args.name) {
            "CashOut.CashOutSuccess" -> reportCashOutSuccess(args)
            else -> super.onEvent(args)

        }
    }
}
