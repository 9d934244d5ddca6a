package app.ui

/**
 * Implementations decide how uiThreadWork reaches the UI thread.
 */
interface UiThreadRunner {
    fun runOnUiThread2(uiThreadWork: UiTask)
}
