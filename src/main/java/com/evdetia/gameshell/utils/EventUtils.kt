/*
 * Wraps the EventCenter bus: listeners are registered as EventHandler or FilteredListener objects
 * carrying an event name, a handler and a one-shot flag, and events are fired through sendEvent,
 * which returns the handlers' ResultList. The SDK readiness and JS message helpers are built on
 * these two paths: readiness is first asked through a query event and otherwise awaited through a
 * one-shot filtered listener.
 */
package com.evdetia.gameshell.utils

import app.event.EventArgs
import app.event.EventCenter
import app.event.EventHandler
import app.event.FilteredListener
import app.event.ResultList
import app.sdk.core.InitResult

object EventUtils {
    /**
     * Returns this same singleton object.
     */
    val instance get() = this

    /**
     * Registers with the one-shot flag off, unlike addOnceEventListener.
     */
    fun addEventListener(
        eventName: String,
        eventHandler: (EventArgs) -> Unit
    ) {
        EventCenter.register(
            EventHandler().apply {
                setEventName(eventName)
                setHandler(eventHandler)
                setOneShot(false)
            }
        )
    }

    fun addFilteredEventListener(
        eventName: String,
        filter: (EventArgs) -> Boolean,
        eventHandler: (EventArgs) -> Unit
    ) {
        EventCenter.register(
            FilteredListener().apply {
                setEventName(eventName)
                setFilter(filter)
                setHandler(eventHandler)
                setOneShot(false)
            }
        )
    }

    /**
     * Reads readiness from the bus rather than from local state: false when no handler answered,
     * when the first result's raw value is not an InitResult, or when isSuccess is null or false.
     */
    private fun isSdkInitialized(sdkName: String): Boolean {
        sendEvent(
            "CommonSdkEvents.IsSdkInitialized",
            hashMapOf(
                "name" to sdkName
            )
        ).let { ret ->
            if (!ret.hasResults()) {
                return false
            }
            return (ret.firstOrDefault().rawValue() as? InitResult)?.isSuccess ?: false
        }
    }

    private fun onceSdkInitialized(
        sdkName: String,
        eventHandler: (EventArgs) -> Unit
    ) {
        addOnceFilteredEventListener(
            "CommonSdkEvents.SdkInitialized",
            {
                // Matches on the event's sdkName string, so SdkInitialized events for other SDKs
                // are filtered out.
                it.getString("sdkName") == sdkName
            },
            eventHandler
        )
    }

    /**
     * Runs the handler at once, on the caller's thread, when the query reports the SDK ready;
     * otherwise it runs later from the SdkInitialized event.
     */
    fun runWhenSdkInitialized(sdkName: String, eventHandler: () -> Unit) {
        if (isSdkInitialized(sdkName)) {
            eventHandler()
        } else {
            // Wait for the SDK's initialization event
            onceSdkInitialized(sdkName) {
                eventHandler()
            }
        }
    }

    fun addOnceEventListener(
        eventName: String,
        eventHandler: (EventArgs) -> Unit
    ) {
        EventCenter.register(
            EventHandler().apply {
                setEventName(eventName)
                setHandler(eventHandler)
                setOneShot(true)
            }
        )
    }

    fun addOnceFilteredEventListener(
        eventName: String,
        filter: (EventArgs) -> Boolean,
        eventHandler: (EventArgs) -> Unit
    ) {
        EventCenter.register(
            FilteredListener().apply {
                setEventName(eventName)
                setFilter(filter)
                setHandler(eventHandler)
                setOneShot(true)
            }
        )
    }

    fun sendEvent(
        eventName: String,
        args: Map<String, Any?> = hashMapOf()
    ): ResultList {
        return EventCenter.trigger(EventArgs(eventName, args))
    }

    /**
     * Nests the call into one JsEvent.EventMessage event; e.g. sendJsEvent("hud", "pause") sends
     * target=hud, action=pause and args={}.
     */
    fun sendJsEvent(
        targetName: String,
        eventName: String,
        args: Map<String, Any?> = hashMapOf()
    ): ResultList {
        return sendEvent(
            "JsEvent.EventMessage",
            hashMapOf(
                "target" to targetName,
                "action" to eventName,
                "args" to args
            )
        )
    }

}
