/*
 * Rename translator that matches events by a ReportEvents constant's enum name.
 */
package app.report.translator

import com.evdetia.gameshell.config.report.ReportEvents

class EnumRenameTranslator(reportEvent: ReportEvents, customEventName: String): RenameTranslator(reportEvent.name, customEventName)
