/*
 * Translator base whose matches result comes from a composite of the filters added to it. By
 * default translate returns the event unchanged, and subclasses override it to rewrite matched
 * events.
 */
package app.report.translator

import report.filter.CompositeFilter
import report.filter.EventFilter
import com.evdetia.gameshell.report.ReportEvent

abstract class FilteredTranslator: TranslatorFilter {
    private val filter = CompositeFilter()

    override fun matches(reportEvent: ReportEvent): Boolean {
        return filter.accepts(reportEvent)
    }

    fun addFilter(filter: EventFilter) {
        this.filter.addFilter(filter)
    }

    override fun translate(reportEvent: ReportEvent): ReportEvent {
        return reportEvent
    }
}
