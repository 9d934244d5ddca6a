/*
 * Turns a map of report events to names into name translators, adding the prefix to each name. For
 * example, prefix "fb" and value "purchase" give "fb_purchase".
 */
package app.report.translate

import app.report.translator.EnumNameTranslator
import app.report.translator.TranslatorFilter
import com.evdetia.gameshell.config.report.ReportEvents

class PrefixedReportTranslator(private val prefix: String) {

    fun translate(configs: HashMap<ReportEvents, String>): List<TranslatorFilter> {
        return ArrayList<TranslatorFilter>().also {
            for (rule in configs) {
                it.add(EnumNameTranslator(rule.key, "${prefix}_${rule.value}"))
            }
        }
    }

}
