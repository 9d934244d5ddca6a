/*
 * Callback contract for receiving report center events as EventArgs.
 */
package app.report.center

import app.event.EventArgs

interface ReportCenterListener {

    fun report(eventArgs: EventArgs)

}
