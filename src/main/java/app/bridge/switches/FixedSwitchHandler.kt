/*
 * Reports a switch state fixed at construction as the success result for isSwitchOn requests.
 */
package app.bridge.switches

import app.bridge.response.BridgeResult

class FixedSwitchHandler(private val presetSwitchState: Boolean) : SwitchStateHandler() {

    override fun buildResult(): BridgeResult {
        return BridgeResult.ofSuccess(this.presetSwitchState)
    }
}
