package app.ui

/**
 * Unit of work passed to UiThreadRunner.postUiThreadWork.
 */
interface UiTask {
    fun run()
}
