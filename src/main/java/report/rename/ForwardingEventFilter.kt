package report.rename

import app.report.ReportEventBuilder
import com.evdetia.gameshell.report.ReportEvent
import app.report.translator.FilteredTranslator
import report.filter.EventNameFilter

open class ForwardingEventFilter(originalEventName: String, private val newEventTranslator: EventTranslator): FilteredTranslator() {

  init {
    addFilter(EventNameFilter(originalEventName))
  }

  // Always returns false, also after a matching event has been re-sent.
  override fun matches(reportEvent: ReportEvent): Boolean {
    // super.matches runs the name filter added in init; only matching events are translated and
    // sent as a new event.
    if (super.matches(reportEvent)) {
      report(reportEvent)
    }
    return false
  }

  private fun report(reportEvent: ReportEvent) {
    val event = newEventTranslator.translate(reportEvent)
    ReportEventBuilder.report(event.eventName, event.eventArgs)
  }
}
