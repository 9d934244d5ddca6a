/*
 * Contract for mapping one report event to a new report event.
 */
package report.rename

import com.evdetia.gameshell.report.ReportEvent

interface EventTranslator {
  fun translate(reportEvent: ReportEvent) : ReportEvent
}
