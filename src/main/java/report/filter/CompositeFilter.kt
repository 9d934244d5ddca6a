/*
 * Combines the added filters with AND: an event passes only when each one accepts it, and an empty
 * list accepts everything.
 */
package report.filter

import com.evdetia.gameshell.report.ReportEvent

class CompositeFilter: EventFilter {
  private val filters: MutableList<EventFilter> = mutableListOf()

  override fun accepts(reportEvent: ReportEvent): Boolean = filters.all { it.accepts(reportEvent) }
  fun addFilter(newFilter: EventFilter) {
    filters.add(newFilter)
  }
}
