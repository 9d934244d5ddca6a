/*
 * Accepts an event only when its eventName exactly equals the configured name, case-sensitively.
 */
package report.filter

import com.evdetia.gameshell.report.ReportEvent

open class EventNameFilter(private val originalEventName: String): EventFilter {
  override fun accepts(reportEvent: ReportEvent): Boolean = originalEventName == reportEvent.eventName
}
