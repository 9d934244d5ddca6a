/*
 * Reporter that holds events back while disabled and replays them later. report either hands an
 * event to the translating parent or stores it in a list guarded by synchronization, which holds
 * at most 100 events. enableReport sets the flag and can flush that list, in arrival order,
 * through the parent's report.
 */
package app.report.reporter

import android.util.Log
import com.evdetia.gameshell.report.ReportEvent

abstract class CacheEventReporter : TranslatableReporter() {
    private var enabled: Boolean = false
    private val cache = ArrayList<ReportEvent>()
    private var maxCacheSize = 100

    // Events beyond maxCacheSize are dropped while reporting is disabled
    private fun cacheEvent(event: ReportEvent) {
        synchronized(cache){
            if (cache.size < maxCacheSize) {
                cache.add(event)
            }
        }
    }

    private fun reportCachedEvents() {
        synchronized(cache){
            cache.forEach {
                try {
                    // super.report skips this class's enabled check, so replay does not depend on
                    // the flag; an event that throws is logged and skipped.
                    super.report(it)
                } catch (e: Exception) {
                    Log.e(TAG, "reportCachedEvents: report cached event error! event=>[$it]", e)
                }
            }
            // The cache is cleared after the loop, so events that failed are dropped, not retried.
            cache.clear()
        }
    }

    override fun report(event: ReportEvent) {
        if (enabled) {
            super.report(event)
        } else {
            cacheEvent(event)
        }
    }

    /**
     * Disabling leaves the cache intact, and passing true for reportCachedEventImmediately flushes
     * the cache even when enable is false.
     */
    fun enableReport(enable: Boolean, reportCachedEventImmediately: Boolean = false) {
        this.enabled = enable
        if (reportCachedEventImmediately) {
            reportCachedEvents()
        }
    }

    companion object {
        private const val TAG = "CacheEventReporter"
    }
}
