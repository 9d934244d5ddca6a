/*
 * Lets code add and remove activity-result listeners.
 */
package app.shell.listener

interface ActivityListenerRegistry {
    fun addListener(listener: ActivityResultListener)

    fun removeListener(listener: ActivityResultListener)
}
