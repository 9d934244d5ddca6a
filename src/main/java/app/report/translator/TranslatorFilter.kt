/*
 * Translator that can also say whether it applies to a given event.
 */
package app.report.translator

import com.evdetia.gameshell.report.ReportEvent

interface TranslatorFilter : EventTranslator {
    fun matches(reportEvent: ReportEvent): Boolean
}
