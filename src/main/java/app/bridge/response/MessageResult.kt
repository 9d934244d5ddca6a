/*
 * JsonModel holding a single message string, and create just calls the constructor.
 */
package app.bridge.response

import app.support.JsonModel

class MessageResult(var message: String) :JsonModel() {

    companion object Factory {
        fun create(message: String): MessageResult {
            return MessageResult(message)
        }
    }
}
