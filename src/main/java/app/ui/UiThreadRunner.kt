/*
 * Contract for handing a UiTask to something that runs work on the UI thread.
 */
package app.ui

interface UiThreadRunner {
    fun postUiThreadWork(uiThreadWork: UiTask)
}
