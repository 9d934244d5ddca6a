/*
 * Carries an event reported from JavaScript and sends it through ReportEventBuilder with every
 * common entry and, when not empty, extra.
 */
package app.report

import com.evdetia.gameshell.report.ReportEvent
import app.support.JsonModel

class ReportParams : JsonModel() {
    var name = ""
    var action = ""
    var extra = ""
    var common:HashMap<String, Any>
    private val eventName:String
        /**
         * Joins name and action with a dash when action is set, so name "click" and action "buy"
         * give "click-buy"; an empty action leaves name unchanged.
         */
        private get() {
            var name:String = this.name
            if (action.isNotEmpty()) {
                name = "$name-$action"
            }
            return name
        }

    fun report() {
        val builder = ReportEventBuilder(eventName)
        builder.putArgs(common)
        if (extra.isNotEmpty()) {
            builder.putArg("extra", extra)
        }
        builder.report(ReportEvent.SourceFrom.Javascript)
    }

    init {
        common = HashMap()
    }
}
