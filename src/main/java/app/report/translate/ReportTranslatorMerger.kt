/*
 * Joins translator lists, in order, into one list. reduce throws if the outer list is empty.
 */
package app.report.translate

import app.report.translator.TranslatorFilter

class ReportTranslatorMerger: Any() {
    fun mergeTranslators(translatorsList: List<List<TranslatorFilter>>): List<TranslatorFilter> {
        return translatorsList.reduce{
            left: List<TranslatorFilter>, right: List<TranslatorFilter> -> left + right
        }
    }
}
