/*
 * Contract for mapping one ReportEvent to another, or to null.
 */
package app.report.translator

import com.evdetia.gameshell.report.ReportEvent

interface EventTranslator {

    fun translate(reportEvent: ReportEvent): ReportEvent?
}
