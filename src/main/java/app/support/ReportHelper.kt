/*
 * Wraps report data in maps and forwards them through EventUtils.sendJsEvent on the AndroidReport
 * channel: reportEvent sends the name and args under "reportEvent", and reportOrganic sends the
 * organic flag under "setCommonInfo".
 */
package app.support

import com.evdetia.gameshell.report.ReportEvent
import com.evdetia.gameshell.utils.EventUtils

object ReportHelper {
    fun reportEvent(event: ReportEvent) {
        val eventArgs = HashMap<String, Any?>()
        eventArgs["name"] = event.eventName
        eventArgs["args"] = event.eventArgs
        sendEvent("reportEvent", eventArgs)
    }

    fun reportOrganic(isOrganicUser: Boolean) {
        setCommonInfo("organic", isOrganicUser)
    }

    private fun setCommonInfo(name: String, content: Any) {
        val eventArgs = HashMap<String, Any>()
        eventArgs["name"] = name
        eventArgs["content"] = content
        sendEvent("setCommonInfo", eventArgs)
    }

    private fun sendEvent(eventName: String, eventArgs: Map<String, Any?>) {
        EventUtils.sendJsEvent("AndroidReport", eventName, eventArgs)
    }
}
