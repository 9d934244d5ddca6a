/*
 * Initialising the module named ConsoleReport appends a ConsoleReportListener to
 * EventReportCenter, which logs every event it receives under the ConsoleReport tag.
 */
package app.report

import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import com.evdetia.gameshell.report.center.EventReportCenter

class ConsoleReportModule : ApplicationRunSdk("ConsoleReport") {
    companion object {
        private const val TAG: String = "ConsoleReport"
    }

    /**
     * Always reports success. setup registers the console listener with the report center.
     */
    override fun createInitResult(configs: SdkParams?): InitResult? {
        setup()
        return InitResult.succeeded()
    }

    private fun setup() {
        // Each call builds a new listener, and each listener gets its own GroupTranslator over
        // ReportConfig.channels.
        EventReportCenter.appendReporter(ConsoleReportListener())
    }
}
