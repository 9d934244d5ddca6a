/*
 * Event name constant for the AppLovin SDK initialized notification.
 */
package app.event.names

object AppLovinEvents {
    const val initialized = "AppLovinSdk.Initialized"
}
