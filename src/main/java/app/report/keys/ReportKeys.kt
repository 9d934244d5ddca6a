/*
 * Keys that name the custom channel and app tag fields in reports.
 */
package app.report.keys

object ReportKeys {
    /** 自定义渠道的渠道名字上报 key */
    const val customChannelKey = "customChannel"

    const val appTagKey = "appTag"
}
