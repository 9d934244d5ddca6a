/*
 * Holds one report event from Android or Javascript. Its text form is the name, then the arguments
 * as key=value pairs joined with '&'.
 */
package com.evdetia.gameshell.report

class ReportEvent(
    val sourceFrom: SourceFrom,
    var eventName: String,
    val eventArgs: HashMap<String, Any?>?,
) {

    enum class SourceFrom {
        Android,
        Javascript,
    }

    /**
     * Null or empty args give "", so the text is "name: ". For example, a=1 and b=2 give
     * "a=1&b=2", in HashMap order.
     */
    private fun buildArgsString(): String {
        var content = ""
        eventArgs?.forEach { pair ->
            content += "${pair.key}=${pair.value}&"
        }
        return content.trimEnd('&')
    }

    fun isSourceFrom(expectSourceFrom: SourceFrom): Boolean {
        return this.sourceFrom == expectSourceFrom
    }

    override fun toString(): String {
        return "$eventName: ${buildArgsString()}"
    }
}
