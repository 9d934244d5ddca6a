/*
 * A mutable request naming which workflow to create and the params it gets.
 */
package app.workflow

import com.evdetia.gameshell.workflow.WorkflowType

/**
 * A workflow request: its type plus the params handed to the workflow (e.g. "url").
 */
class WorkflowRequest(val type: WorkflowType) {
    val params = HashMap<String, Any?>()

    /**
     * The enum constant's name, e.g. "Url" or "Resource".
     */
    val name get() = type.name
}
