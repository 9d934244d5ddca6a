/*
 * Turns activity start and stop callbacks into app-wide foreground and background events; the
 * other callbacks do nothing. An event is sent only when the number of started activities moves
 * between zero and one.
 */
package app.events

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.evdetia.gameshell.utils.EventUtils

class ForegroundTracker : Application.ActivityLifecycleCallbacks {

    // Number of currently started activities; the app is in the foreground while it is above zero
    private var activeCount = 0
    /**
     * Count the events sent so far. They are pre-incremented, so the first event of each kind
     * carries count 1.
     */
    private var startedCount = 0
    private var stoppedCount = 0

    override fun onActivityStarted(activity: Activity) {
        activeCount += 1
        if (activeCount == 1) {
            EventUtils.sendEvent(
                AppEventNames.foreground,
                mapOf("count" to ++startedCount)
            )
        }
    }

    override fun onActivityStopped(activity: Activity) {
        activeCount -= 1
        // Example: A and B start (1, then 2, one foreground event) and then both stop; only the
        // second stop reaches zero and sends background.
        if (activeCount == 0) {
            EventUtils.sendEvent(
                AppEventNames.background,
                mapOf("count" to ++stoppedCount)
            )
        }
    }


    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
