/*
 * Callback pair for an outcome: onSuccess receives a code, and onFailure receives error text that
 * may be null.
 */
package app.listener

interface ResultListener {
    fun onSuccess(code: String)
    fun onFailure(error: String?)
}
