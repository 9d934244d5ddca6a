/*
 * Contract for predicates that decide whether a report event is accepted.
 */
package report.filter

import com.evdetia.gameshell.report.ReportEvent

interface EventFilter {
  fun accepts(reportEvent: ReportEvent): Boolean
}
