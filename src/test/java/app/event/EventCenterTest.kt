/*
 * Checks event dispatch when a listener is added while an event is being dispatched.
 */
package app.event

import app.host.FreshProcessRunner
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(FreshProcessRunner::class)
class EventCenterTest {

    @Test
    fun aListenerRegisteredDuringDispatchDoesNotCutTheEventShort() {
        val got = mutableListOf<String>()
        // The once-listener adds "joined" during the first send. That send still reaches "later",
        // and "joined" only runs from the second send on.
        EventUtils.addOnceEventListener("T") { EventUtils.addEventListener("T") { got.add("joined") } }
        EventUtils.addEventListener("T") { got.add("later") }
        EventUtils.sendEvent("T")
        EventUtils.sendEvent("T")
        // First send: later; second send: later, then joined.
        assertEquals(listOf("later", "later", "joined"), got)
    }
}
