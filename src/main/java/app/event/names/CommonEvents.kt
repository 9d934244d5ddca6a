/*
 * Event name constant shared by code that posts or handles reports.
 */
package app.event.names

object CommonEvents {
    /**
     * 通用的前端事件上报事件
     */
    const val report = "Common.Report"
}
