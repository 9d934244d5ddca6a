/*
 * Names each event as the base name, an underscore, then a generated suffix, so base "level" with
 * suffix "3" gives "level_3".
 */
package report.rename

import com.evdetia.gameshell.report.ReportEvent
import report.rename.suffix.SuffixGenerator

class SuffixNameTranslator(private val eventNameBase: String, private val suffixNameGenerator: SuffixGenerator): BaseEventTranslator() {

    override fun nameFor(reportEvent: ReportEvent): String = "${eventNameBase}_${suffixNameGenerator.generate(reportEvent.eventArgs)}"
}
