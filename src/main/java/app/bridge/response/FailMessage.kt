/*
 * Message tagged with type "fail", used by BridgeResult.ofFail.
 */
package app.bridge.response

class FailMessage(message: String) :BridgeMessage("fail", message) {
}
