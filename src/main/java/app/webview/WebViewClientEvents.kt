/*
 * Event names sent by both page-loading clients for start, finish and error.
 */
package app.webview

object WebViewClientEvents {
    const val PAGE_FINISHED = "WebViewClientEvents.PageFinished"
    const val PAGE_STARTED = "WebViewClientEvents.PageStarted"
    const val RECEIVED_ERROR = "WebViewClientEvents.ReceivedError"
}
