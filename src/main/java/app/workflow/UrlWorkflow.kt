/*
 * A page workflow whose address comes from its params.
 */
package app.workflow

import com.evdetia.gameshell.workflow.WebViewWorkflow

/**
 * Loads the URL stored under "url" in the workflow params (see RequestFactory.urlWorkflow).
 */
class UrlWorkflow : WebViewWorkflow() {
    /**
     * A missing or non-string "url" value yields an empty string.
     */
    override fun getSourceUrl(): String = params["url"] as? String ?: ""
}
