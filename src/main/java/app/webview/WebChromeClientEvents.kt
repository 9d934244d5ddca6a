/*
 * Event names sent by both chrome clients. Listeners match on these strings, so each value must
 * stay unique.
 */
package app.webview

object WebChromeClientEvents {
    const val HIDE_CUSTOM_VIEW = "WebChromeClientEvents.HideCustomView"
    const val PAGE_LOAD_PROGRESS = "WebChromeClientEvents.PageLoadProgress"
    const val PAGE_LOAD_ERROR = "WebChromeClientEvents.PageLoadError"
    const val SHOW_CUSTOM_VIEW = "WebChromeClientEvents.ShowCustomView"
}
