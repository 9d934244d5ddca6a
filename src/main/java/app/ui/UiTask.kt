package app.ui

/**
 * Unit of work passed to UiThreadRunner.runOnUiThread2.
 */
interface UiTask {
    fun run()
}
