/*
 * Carries the outcome of an operation: success(code) sets the flag and code, and failure(message)
 * sets the message, while the field each factory skips stays an empty string.
 */
package app.listener

class Result {
    var success: Boolean = false
    var code: String = ""
    var message: String = ""

    companion object {
        fun success(code: String) = Result().also {
            it.success = true
            it.code = code
        }
        fun failure(message: String) = Result().also {
            it.success = false
            it.message = message
        }
    }
}
