/*
 * Base reporter that can rewrite each event with an EventTranslator before passing it to the
 * subclass's send. With no translator, events pass through unchanged. If translation returns null
 * or throws, the event is dropped.
 */
package app.report.reporter

import android.util.Log
import app.report.EventReporter
import app.report.translator.EventTranslator
import com.evdetia.gameshell.report.ReportEvent

abstract class TranslatableReporter : EventReporter {
    private var translator: EventTranslator? = null

    abstract fun send(event: ReportEvent)
    private fun translateEvent(event: ReportEvent): ReportEvent? {
        return try {
            // An exception from translate is logged and becomes null, so send is skipped for that
            // event.
            translator.let { if (it != null) it.translate(event) else event }
        } catch (e: Exception) {
            Log.e(TAG, "translateEvent: event=>[$event]", e)
            null
        }
    }

    override fun report(event: ReportEvent) {
        val ev = translateEvent(event)
        if (ev != null) {
            send(ev)
        }
    }

    fun setTranslator(newTranslator: EventTranslator) {
        this.translator = newTranslator
    }

    companion object {
        private const val TAG = "TranslatableReporter"
    }
}
