/*
 * Exposes the bridge's "amount" and "level" parameters as typed, read-on-access properties.
 */
package app.bridge.params

import app.event.EventArgs

class AmountLevelParams(args: EventArgs) : BridgeParams(args) {
    val amount: Float
        get() = getFloat("amount")

    val level: String
        get() = getString("level")
}
