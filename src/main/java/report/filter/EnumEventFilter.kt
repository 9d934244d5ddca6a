/*
 * Matches events whose name equals the given enum constant's name.
 */
package report.filter

import com.evdetia.gameshell.config.report.ReportEvents

class EnumEventFilter(reportEvent: ReportEvents) : EventNameFilter(reportEvent.name)
