/*
 * Callback run by TaskRegistry once all of its awaited names are true.
 */
package app.tasks

interface TaskCallback {
    fun onDone()
}
