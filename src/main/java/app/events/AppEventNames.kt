/*
 * Event name strings for application lifecycle notifications; ForegroundTracker sends the
 * foreground and background ones.
 */
package app.events

object AppEventNames {
    const val foreground = "ApplicationEvents.Foreground"
    const val background = "ApplicationEvents.Background"
    const val exitApp = "ApplicationEvents.ExitApp"
}
