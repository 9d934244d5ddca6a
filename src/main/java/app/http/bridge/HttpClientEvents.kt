/*
 * Defines the event-name constant for sending an HTTP request.
 */
package app.http.bridge

object HttpClientEvents {
    const val SEND_REQUEST = "HttpClientEvents.SendRequest"
}
