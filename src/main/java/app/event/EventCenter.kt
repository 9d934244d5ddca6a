/*
 * Delivers each event synchronously to every registered listener in registration order, and
 * returns the results the listeners collected. A stack tracks nested triggers. Unregistering while
 * any trigger is running is queued and applied once the outermost trigger finishes.
 */
package app.event

import android.util.Log
import java.util.Stack

object EventCenter {
    const val TAG = "EventCenter"
    val instance get() = this

    private val listeners = mutableListOf<EventListener>()
    private val eventStack = Stack<EventArgs>()
    private val pendingListeners = mutableListOf<EventListener>()

    private fun dispatch(args: EventArgs) {
        // Iterates a snapshot, so registering or removing listeners mid-dispatch cannot break the
        // loop. One listener's exception is logged and the remaining listeners still run.
        listeners.toList().forEach { listener ->
            try {
                listener.onEvent(args)
            } catch (e: Exception) {
                Log.e(TAG, "triggerEvent: handle event error event=>$args", e)
            }
        }
    }

    private fun flushPending() {
        if (eventStack.size == 0) {
            pendingListeners.forEach { unregister(it) }
            pendingListeners.clear()
        }
    }

    fun register(listener: EventListener) {
        // Duplicates are ignored, so a listener receives each event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun unregister(listener: EventListener) {
        // Removal during dispatch is deferred until the outermost trigger ends, so events triggered
        // until then still reach the listener.
        if (eventStack.size == 0) {
            listeners.remove(listener)
        } else {
            pendingListeners.add(listener)
        }
    }

    fun trigger(args: EventArgs): ResultList {
        eventStack.push(args)
        try {
            dispatch(args)
        } catch (e: Exception) {
            Log.e(TAG, "triggerEvent: event=>[${args.name}]", e)
        } finally {
            eventStack.pop()
        }
        flushPending()
        return args.results
    }
}
