/*
 * Checks that moving the app to the background and back sends numbered Foreground and Background
 * events.
 */
package app.events

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class ForegroundTrackerTest {

    @Test
    fun appGoingToBackgroundAndBackSendsNumberedEvents() {
        val events = mutableListOf<String>()
        // Registered before start, so the first Foreground is caught.
        EventUtils.addEventListener("ApplicationEvents.Foreground") { events.add("Foreground ${it.getValue("count")}") }
        EventUtils.addEventListener("ApplicationEvents.Background") { events.add("Background ${it.getValue("count")}") }
        val host = ShellHost().start()
        host.controller.pause().stop()
        host.controller.start().resume()
        // Each direction is counted on its own: Foreground 1 and 2, Background 1.
        assertEquals(listOf("Foreground 1", "Background 1", "Foreground 2"), events)
    }
}
