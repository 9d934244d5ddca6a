/*
 * Holds the state every workflow shares: the attaching activity, its type and a params map, plus
 * helpers that post to the main looper and send events through EventUtils. Subclasses read
 * activity and params inside execute, so attach and setParams go first. Until attach runs,
 * activity is null.
 */
package app.workflow

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.event.ResultList
import com.evdetia.gameshell.utils.EventUtils
import com.evdetia.gameshell.workflow.WorkflowType

/**
 * A workflow is attached to the activity that shows it, then executed. Its steps are sent as events
 * that the activity answers on the main thread.
 */
abstract class WorkflowBase {
    protected var activity: Activity? = null
        private set
    private var type: WorkflowType? = null
    protected val params = HashMap<String, Any?>()

    fun attach(activity: Activity) {
        this.activity = activity
    }

    abstract fun execute()

    fun setWorkflowType(type: WorkflowType) {
        this.type = type
    }

    fun setParams(params: Map<String, Any?>) {
        // Replaces rather than merges: keys from an earlier call are cleared first.
        this.params.clear()
        this.params.putAll(params)
    }

    /**
     * Runs the block on the main thread, after the current call returns.
     */
    protected fun runTask(block: () -> Unit) {
        // Builds a new Handler on each call. The block is always queued, never run inline, even
        // when the caller is already on the main thread.
        Handler(Looper.getMainLooper()).post { block() }
    }

    protected fun sendWorkflowEvent(name: String, args: Map<String, Any?> = hashMapOf()): ResultList =
        EventUtils.sendEvent(name, args)
}
