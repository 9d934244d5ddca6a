/*
 * Builds a new event from a subclass-chosen name and the original arguments passed through an
 * ArgsTranslator.
 */
package report.rename

import app.report.ReportEventBuilder
import com.evdetia.gameshell.report.ReportEvent
import report.rename.args.ArgsTranslator
import report.rename.args.IdentityArgsTranslator

abstract class BaseEventTranslator: EventTranslator {
  abstract fun nameFor(reportEvent: ReportEvent): String
  private var translator: ArgsTranslator? = null

  /**
   * Until setTranslator is called, the shared identity translator is used, so arguments pass
   * through unchanged.
   */
  private val translator2Use : ArgsTranslator get() = translator ?: sDefaultTranslator
  override fun translate(reportEvent: ReportEvent): ReportEvent
      = ReportEventBuilder.buildEvent(nameFor(reportEvent), translator2Use.translate(reportEvent.eventArgs))

  /**
   * Replaces the argument translator used by later translate calls.
   */
  fun setTranslator(translator: ArgsTranslator) {
    this.translator = translator
  }

  companion object {
    private val sDefaultTranslator: ArgsTranslator = IdentityArgsTranslator()
  }
}
