/*
 * Renames every event to one fixed name while keeping the translated arguments.
 */
package report.rename

import com.evdetia.gameshell.report.ReportEvent

class FixedNameTranslator(private val newEventName: String): BaseEventTranslator() {
  override fun nameFor(reportEvent: ReportEvent): String {
    return newEventName
  }
}
