/*
 * Turns a map of report events to names into one name translator per entry, with each name
 * unchanged. The order follows HashMap iteration.
 */
package app.report.translate

import app.report.translator.EnumNameTranslator
import app.report.translator.TranslatorFilter
import com.evdetia.gameshell.config.report.ReportEvents

class ReportEventMapper {

    fun toTranslators(configs: HashMap<ReportEvents, String>): List<TranslatorFilter> {
        return ArrayList<TranslatorFilter>().also {
            for (rule in configs) {
                it.add(EnumNameTranslator(rule.key, rule.value))
            }
        }
    }

}
