/*
 * Sends report events through translators built from the configured channels. Only events whose
 * source is Android go on to the JavaScript side, through ReportHelper.
 */
package app.report

import android.util.Log
import app.report.config.ReportConfig
import app.report.reporter.TranslatableReporter
import app.report.translator.GroupTranslator
import app.support.ReportHelper
import com.evdetia.gameshell.report.ReportEvent

class Android2JsReportListener : TranslatableReporter() {
    init {
        // The group translator is built and set in init, so it is in place before any send call.
        GroupTranslator(false).also {
            it.addTranslators(ReportConfig.channels)
            setTranslator(it)
        }
    }

    override fun send(event: ReportEvent) {
        // Events from any other source are dropped here without a log.
        if (event.isSourceFrom(ReportEvent.SourceFrom.Android)) {
            Log.d(
                "CommonSdk", "doReportEvent: " +
                        "Android to Javascript Report Event : " +
                        "name=[${event.eventName}], args=[${event.eventArgs}]"
            )

            ReportHelper.reportEvent(event)
        }
    }
}
