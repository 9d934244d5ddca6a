/*
 * Contract for any sink that accepts one ReportEvent at a time.
 */
package app.report

import com.evdetia.gameshell.report.ReportEvent

interface EventReporter {
    fun report(event: ReportEvent)
}
