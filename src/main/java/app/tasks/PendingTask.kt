/*
 * Pairs the initialisation names a callback waits for with that callback.
 */
package app.tasks

class PendingTask(
        val initializeNameList: List<String>,
        val listener: TaskCallback
    )
