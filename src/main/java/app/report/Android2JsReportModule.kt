/*
 * Initialising the module named Android2JsReport appends a new Android2JsReportListener to
 * EventReportCenter, so that Android-sourced report events get forwarded through ReportHelper.
 */
package app.report

import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import com.evdetia.gameshell.report.center.EventReportCenter

class Android2JsReportModule : ApplicationRunSdk("Android2JsReport") {
    override fun createInitResult(configs: SdkParams?): InitResult? {
        // Registration happens during initialisation, which then always reports success.
        registerListener()
        return InitResult.succeeded()
    }

    private fun registerListener() {
        EventReportCenter.appendReporter(Android2JsReportListener())
    }
}
