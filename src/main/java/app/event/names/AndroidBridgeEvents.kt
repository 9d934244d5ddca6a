/*
 * Event name for adding a JavaScript interface through the bridge.
 */
package app.event.names

object AndroidBridgeEvents {
    const val addJavascriptInterface = "AndroidNativeBridgeEvents.AddJavascriptInterface"
}
