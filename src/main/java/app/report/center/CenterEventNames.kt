/*
 * Holds the constant event name ReportCenterEvents.AppendReporter for use with the event system.
 */
package app.report.center

object CenterEventNames {
    const val appendReporterEventName = "ReportCenterEvents.AppendReporter"
}
