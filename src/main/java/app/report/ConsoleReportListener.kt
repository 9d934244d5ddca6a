/*
 * Logs each translated report event at info level instead of delivering it. The group translator
 * is built from the configured channels.
 */
package app.report

import android.util.Log
import app.report.config.ReportConfig
import app.report.reporter.TranslatableReporter
import app.report.translator.GroupTranslator
import com.evdetia.gameshell.report.ReportEvent

class ConsoleReportListener : TranslatableReporter() {
    init {
        GroupTranslator(true).also {
            it.addTranslators(ReportConfig.channels)
            setTranslator(it)
        }
    }

    override fun send(event: ReportEvent) {
        Log.i("ConsoleReport", "reportEvent: $event")
    }
}
