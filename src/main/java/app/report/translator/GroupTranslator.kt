/*
 * Translator that hands each event to the most recently added TranslatorFilter that matches it. If
 * nothing matches, the chosen translator returns null, or an exception is thrown, the result is
 * the original event when fallbackEvent is true and null otherwise.
 */
package app.report.translator

import android.util.Log
import com.evdetia.gameshell.report.ReportEvent

class GroupTranslator(private val fallbackEvent: Boolean): EventTranslator {
    private var translators: List<TranslatorFilter> = emptyList()

    override fun translate(reportEvent: ReportEvent): ReportEvent? {
        try {
            // Translators added last are checked first; only the first match is used
            val event = translators.reversed().firstOrNull { it.matches(reportEvent) }?.translate(reportEvent)
            if (event != null) {
                return event
            }
        } catch (e: Exception) {
            Log.e(TAG, "translateEvent: raw event => [$reportEvent]", e)
        }

        return if (fallbackEvent) {
            reportEvent
        } else {
            null
        }
    }

    fun addTranslators(translatorConfigs: List<TranslatorFilter>) {
        // plus builds a new list with later batches at the end, and because the list is searched
        // in reverse, those later batches take priority.
        translators = translators.plus(translatorConfigs)
    }

    companion object {
        private const val TAG = "GroupTranslator"
    }
}
