/*
 * Drives WebView setup as a sequence of bus events: execute hands executeWorkflow to runTask,
 * which fires four init steps in a fixed order, resolves the subclass's source URL and lets
 * dispatchUrl decide whether to show it. Each step is answered by whoever handles its
 * WorkflowEvents name, and its boolean outcome is reported under the matching ReportEvents value.
 * Subclasses supply getSourceUrl and may override dispatchUrl.
 */
package com.evdetia.gameshell.workflow

import android.util.Log
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.utils.EventUtils
import app.report.ReportEventBuilder
import app.shell.core.workflow.UrlParser
import app.workflow.Workflow

abstract class WebViewWorkflow : Workflow() {
    companion object {
        const val TAG = "WebViewWorkflow"
    }

    abstract fun getSourceUrl(): String

    override fun execute() {
        runTask {
            executeWorkflow()
        }
    }

    private fun executeWorkflow() {
        try {
            Log.i(TAG, "executeWorkflow: start")
            ReportEventBuilder.reportEvent(ReportEvents.WorkflowStart)
            // 初始化浏览器设置
            Log.i(TAG, "executeWorkflow: init web settings")
            // A failing step ends the run at once, so later steps and WorkflowFinish are skipped,
            // while WorkflowStart has already been reported.
            if (!initWebSettings()) {
                Log.i(TAG, "executeWorkflow: init web view settings fail")
                return
            }
            Log.i(TAG, "executeWorkflow: init web chrome client")
            if (!initWebChromeClient()) {
                Log.i(TAG, "executeWorkflow: init web chrome client fail")
                return
            }
            Log.i(TAG, "executeWorkflow: init web view client")
            if (!initWebViewClient()) {
                Log.i(TAG, "executeWorkflow: init web view client fail")
                return
            }

            Log.i(TAG, "executeWorkflow: init script interface client")
            if (!initScriptInterface()) {
                Log.i(TAG, "executeWorkflow: init script interface fail")
                return
            }

            // 开始加载URL
            Log.i(TAG, "executeWorkflow: get url")
            val sourceUrl = resolveUrl()
            Log.i(TAG, "executeWorkflow: get url ret=>[${sourceUrl}]")

            // WorkflowFinish is reported when dispatchUrl returns; with the default implementation
            // that is after onUrlResolved, but an override may call next later or never.
            dispatchUrl(
                sourceUrl,
            ) { canShow, url ->
                Log.i(TAG, "executeWorkflow: ready to show url")
                onUrlResolved(canShow, url)
            }
            ReportEventBuilder.reportEvent(ReportEvents.WorkflowFinish)
        } catch (e: Exception) {
            // Any exception thrown in the steps, the parser or the callback is logged and
            // swallowed, so WorkflowFinish is not reported.
            Log.e(TAG, "executeWorkflow: web workflow error!", e)
        }
    }

    /**
     * An empty source URL skips UrlParser and stays empty, which the default dispatchUrl then
     * treats as not showable.
     */
    private fun resolveUrl(): String {
        val sourceUrl = getSourceUrl()
        return if (sourceUrl.isNotEmpty()) {
            UrlParser(sourceUrl).parse()
        } else {
            ""
        }
    }

    /**
     * Default gate: the URL is showable exactly when it is non-empty. Overrides must call next for
     * either the load event or the failure event to be sent.
     */
    open fun dispatchUrl(url: String, next: (canShow: Boolean, url: String) -> Unit) {
        next(url.isNotEmpty(), url)
    }

    private fun initScriptInterface(): Boolean {
        return checkWorkflowStep(
            "WorkflowEvents.InitScriptInterface",
            ReportEvents.WorkflowInitScriptInterface
        )
    }

    private fun initWebChromeClient(): Boolean {
        return checkWorkflowStep(
            "WorkflowEvents.InitWebChromeClient",
            ReportEvents.WorkflowInitWebChromeClient
        )
    }

    private fun initWebViewClient(): Boolean {
        return checkWorkflowStep(
            "WorkflowEvents.InitWebViewClient",
            ReportEvents.WorkflowInitWebViewClient
        )
    }

    private fun initWebViewJavascriptMonitor(): Boolean {
        return checkWorkflowStep(
            "WorkflowEvents.InitWebViewJavascriptMonitor",
            ReportEvents.WorkflowInitWebViewJavascriptMonitor
        )
    }

    private fun initWebSettings(): Boolean {
        return checkWorkflowStep(
            "WorkflowEvents.InitWebSettings",
            ReportEvents.WorkflowInitWebViewSetting
        )
    }

    private fun onUrlResolved(
        canShowUrl: Boolean,
        url: String
    ) {
        // Emptiness is checked again because an override of dispatchUrl may pass canShow true with
        // an empty URL.
        if (canShowUrl && url.isNotEmpty()) {
            sendWorkflowEvent(
                "WorkflowEvents.StartAndLoadUrl",
                hashMapOf(
                    "url" to url
                )
            )
            // The JavaScript monitor step runs only after a load is requested; its result is
            // reported but not acted on.
            initWebViewJavascriptMonitor()
        } else {
            sendWorkflowEvent(
                "WorkflowEvents.LoadUrlFail"
            )
        }
    }

    private fun checkWorkflowStep(
        workflowEvent: String,
        reportEventName: ReportEvents
    ): Boolean {
        // Sends the step event with no arguments and takes the first result as a boolean, with
        // true as the default. The apply block reports that value under "ret" and still returns
        // it.
        return EventUtils.sendEvent(workflowEvent).firstOrDefault(true).asBoolean()
            .apply {
                ReportEventBuilder.reportEvent(
                    reportEventName, hashMapOf(
                        "ret" to this
                    )
                )
            }
    }
}
