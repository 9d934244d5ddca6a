/*
 * Translator that matches events whose name equals originalEventName and replaces that name with
 * customEventName, keeping the source and args. The name filter is added during construction, so
 * every instance matches on exactly that name.
 */
package app.report.translator

import report.filter.EventNameFilter
import com.evdetia.gameshell.report.ReportEvent

open class RenameTranslator(originalEventName: String, private val customEventName: String): FilteredTranslator() {

    init {
        addFilter(EventNameFilter(originalEventName))
    }

    override fun translate(reportEvent: ReportEvent): ReportEvent {
        return ReportEvent(
            reportEvent.sourceFrom,
            customEventName,
            reportEvent.eventArgs
        )
    }
}
