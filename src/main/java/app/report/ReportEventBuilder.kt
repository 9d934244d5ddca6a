/*
 * Collects a name and arguments for one report event, then either builds a ReportEvent or
 * publishes the data through EventCenter as a "Common.Report" event. Instance methods add to one
 * argument map. The companion helpers create a fresh builder on each call, so arguments are never
 * shared between calls.
 */
package app.report

import app.event.EventArgs
import app.event.EventCenter
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.report.ReportEvent

class ReportEventBuilder(private var eventName: String) {
    private val eventArgs = HashMap<String, Any?>()

    /**
     * The source defaults to Android, and the event takes this builder's name and its current
     * argument map.
     */
    fun build(sourceFrom: ReportEvent.SourceFrom = ReportEvent.SourceFrom.Android) = ReportEvent(
        sourceFrom,
        eventName,
        eventArgs
    )

    /**
     * Writing a key that already exists replaces its value.
     */
    fun putArg(key: String, value: Any?) {
        eventArgs[key] = value
    }

    /**
     * For duplicate keys, the values in args overwrite earlier ones.
     */
    fun putArgs(args: Map<String, Any?>) {
        eventArgs.putAll(args)
    }

    /**
     * No ReportEvent is built here; source, name and args are sent as entries of a plain map
     * payload.
     */
    fun report(sourceFrom: ReportEvent.SourceFrom = ReportEvent.SourceFrom.Android) {
        EventCenter.instance.trigger(
            EventArgs(
                "Common.Report",
                hashMapOf(
                    "source" to sourceFrom,
                    "name" to eventName,
                    "args" to eventArgs
                )
            )
        )
    }

    companion object {
        fun buildEvent(eventName: String, eventArgs: Map<String, Any?>? = null): ReportEvent {
            val builder = ReportEventBuilder(eventName)
            if (eventArgs != null) {
                builder.putArgs(eventArgs)
            }
            return builder.build()
        }

        /**
         * Reports under the constant's enum name, so a constant X gives the event name "X".
         */
        fun report(eventName: ReportEvents, eventArgs: Map<String, Any?>? = null) {
            report(eventName.name, eventArgs)
        }

        fun report(eventName: String, eventArgs: Map<String, Any?>? = null) {
            val builder = ReportEventBuilder(eventName)
            if (eventArgs != null) {
                builder.putArgs(eventArgs)
            }
            builder.report()
        }

        /**
         * Both aliases delegate to the enum overload of report; reportWithArgs only differs in
         * having no default for eventArgs.
         */
        fun reportWithArgs(eventName: ReportEvents, eventArgs: Map<String, Any?>?) = report(eventName, eventArgs)

        fun reportEvent(eventName: ReportEvents, eventArgs: Map<String, Any?>? = null) = report(eventName, eventArgs)

    }
}
