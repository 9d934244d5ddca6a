/*
 * Rename translator that also appends one argument's value to the new name and then removes that
 * argument. For example, with key "level" and args {level=3}, event "a" renamed to "b" becomes
 * "b_3". When the key is missing or its value is null, defaultValue is used as the suffix.
 */
package app.report.translator

import android.util.Log
import com.evdetia.gameshell.report.ReportEvent

open class SuffixNameTranslator(originalEventName: String, customEventName: String, private val key: String, private val defaultValue: Any): RenameTranslator(originalEventName, customEventName) {

    override fun translate(reportEvent: ReportEvent): ReportEvent {
        val event = super.translate(reportEvent)
        // The suffix is read from the incoming event before the key is removed from the new
        // event's args.
        event.eventName = "${event.eventName}_${getSuffixValue(reportEvent)}"
        // When eventArgs is null, the removal is skipped.
        event.eventArgs?.remove(key)
        return event
    }

    fun getSuffixValue(reportEvent: ReportEvent): Any {
        return try {
            val args = reportEvent.eventArgs
            if (args == null || !args.containsKey(key)) {
                defaultValue
            } else {
                args[key] ?: defaultValue
            }
        } catch (e: Exception) {
            Log.e(TAG, "getSuffixValue: event=>[$reportEvent], key=>[$key], default=>[$defaultValue]", e)
            defaultValue
        }
    }

    companion object {
        private const val TAG = "SuffixNameTranslator"
    }
}
