/*
 * Runs queued callbacks once every initialisation name they wait for is recorded as true. addTask
 * only queues, so a task whose names are already true waits for the next setInitializeResult call.
 * Both methods lock on flags.
 */
package app.tasks

open class TaskRegistry {


    private val flags = HashMap<String, Boolean>()
    private val tasks = ArrayList<PendingTask>()



    private fun takeReadyTasks(): List<PendingTask> {

        val ready = ArrayList<PendingTask>()

        for (task in this.tasks) {
            // Unrecorded or false names keep a task queued. An empty name list passes, so that
            // task runs on the next result.
            if (task.initializeNameList.all { this.isDone(it) }) {
                ready.add(task)
            }
        }

        // Ready tasks leave the queue before their callbacks run, so each callback fires at most
        // once. Exceptions from a callback are discarded.
        this.tasks.removeAll(ready)

        return ready
    }

    private fun isDone(name: String): Boolean {
        return this.flags[name] ?: false
    }

    // region public methods

    fun addTask(nameList: List<String>, listener: TaskCallback) {
        synchronized(flags) {
            tasks.add(PendingTask(nameList, listener))
        }
    }

    fun setInitializeResult(name: String, result: Boolean, executeWhenFinish: Boolean = true) {
        synchronized(flags) {

            this.flags[name] = result

            if (executeWhenFinish) {
                for (task in takeReadyTasks()) {
                    try {
                        task.listener.onDone()
                    } catch (_: Exception) { }
                }
            }

        }
    }

    // endregion

}
