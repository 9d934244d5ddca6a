/*
 * Base for filters that decide on an event's argument map alone; accepts feeds eventArgs to
 * matches and turns any Exception into a rejection.
 */
package report.filter

import android.util.Log
import com.evdetia.gameshell.report.ReportEvent

abstract class ArgsFilter: EventFilter {
  abstract fun matches(args: HashMap<String, Any?>?): Boolean

  final override fun accepts(reportEvent: ReportEvent): Boolean {
    return try {
      matches(reportEvent.eventArgs)
    } catch (e: Exception) {
      Log.e(TAG, "isTargetEvent: reportEvent=>[$reportEvent]")
      false
    }
  }

  companion object {
    private const val TAG = "EventArgsFilter"
  }
}
