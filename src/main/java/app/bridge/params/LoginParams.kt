/*
 * Reads the "ssid", "usid" and "isNew" login fields from the bridge's params.
 */
package app.bridge.params

import app.event.EventArgs

class LoginParams(args: EventArgs) : BridgeParams(args) {
    val ssid: String
        get() = getString("ssid")

    val usid: String
        get() = getString("usid")

    val isNew: Boolean
        get() = getBool("isNew")
}
