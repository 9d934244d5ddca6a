/*
 * Collects EventReporter instances through an event channel and fans each incoming report out to
 * all of them. Building an instance registers a listener for "ReportCenterEvents.AppendReporter",
 * and appendReporter sends that event, so callers add reporters without holding a reference to the
 * center. report turns the raw EventArgs into a ReportEvent and, only if it is valid, hands it to
 * each stored reporter in the order they were appended.
 */
package com.evdetia.gameshell.report.center

import android.util.Log
import app.event.EventArgs
import app.report.center.ReportCenterListener
import app.report.EventReporter
import com.evdetia.gameshell.report.ReportEvent
import com.evdetia.gameshell.utils.EventUtils

class EventReportCenter : ReportCenterListener {
    companion object {
        const val TAG = "[EventReportCenter]"

        /**
         * Goes through the event bus instead of the list, so a center receives the reporter only
         * through the listener its init registered.
         */
        fun appendReporter(newReporter: EventReporter) {
            EventUtils.sendEvent(
                "ReportCenterEvents.AppendReporter",
                hashMapOf("reporter" to newReporter)
            )
        }
    }

    private val reporters = ArrayList<EventReporter>()

    init {
        registerEventListener()
    }

    override fun report(eventArgs: EventArgs) {
        this.createReportEvent(eventArgs)?.also {
            this.dispatchReportEvent(it)
        }
    }

    /**
     * Returns null when "source" is missing or not a SourceFrom, when "name" is empty, or when
     * reading the args throws. Example: source S, name "login" and no "args" gives ReportEvent(S,
     * "login", {}).
     */
    private fun createReportEvent(eventArgs: EventArgs): ReportEvent? {
        try {
            val source = eventArgs.getValue("source") as? ReportEvent.SourceFrom
                ?: run {
                    Log.w(TAG, "createReportEvent: INVALID Report Event, No Source From!")

                    return null
                }

            val name = eventArgs.getString("name").let {
                if (it.isEmpty()) {
                    Log.w(TAG, "createReportEvent: INVALID Report Event, Empty Event Name")

                    return null
                }

                it
            }

            // The cast checks only that the value is a HashMap, since generic types are erased, so
            // key and value types are not verified; an absent or non-map value becomes an empty
            // map.
            var args = eventArgs.getValue("args") as? HashMap<String, Any?>
            if (null == args) {
                args = HashMap()
            }

            return ReportEvent(source, name, args)
        } catch (e: Exception) {
            Log.e(TAG, "createReportEvent: eventArgs=>[${eventArgs}]", e)
        }

        return null
    }

    private fun dispatchReportEvent(reportEvent: ReportEvent) {
        // Each reporter gets its own try, so one that throws is logged and the rest still receive
        // the event.
        for (reporter in this.reporters) {
            try {
                reporter.report(reportEvent)
            } catch (e: Exception) {
                Log.e(TAG, "reportEvent: report error! reporter=>[$reporter]", e)
            }
        }
    }

    private fun registerEventListener() {
        EventUtils.addEventListener("ReportCenterEvents.AppendReporter") { eventArgs ->
            try {
                // Results are read in order: true on success, or false followed by a message when
                // the value is absent or not an EventReporter.
                val reporter = eventArgs.getValue("reporter") as? EventReporter
                if (null != reporter) {
                    this.reporters.add(reporter)

                    eventArgs.results.addResult(true)
                } else {
                    eventArgs.results.addResult(false)
                    eventArgs.results.addResult("invalid reporter received!")
                }
            } catch (e: Exception) {
                Log.e(TAG, "initialize: append new reporter error! eventArgs=>[${eventArgs}]", e)
            }
        }
    }
}
