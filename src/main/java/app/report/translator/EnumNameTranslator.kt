/*
 * Rename translator keyed on a ReportEvents constant's name rather than a string.
 */
package app.report.translator

import com.evdetia.gameshell.config.report.ReportEvents

class EnumNameTranslator(event: ReportEvents, customName: String): RenameTranslator(event.name, customName)
