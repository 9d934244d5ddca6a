/*
 * Message tagged with type "exception", used by BridgeResult.ofException.
 */
package app.bridge.response

class ExceptionMessage(message: String) :BridgeMessage("exception", message) {
}
