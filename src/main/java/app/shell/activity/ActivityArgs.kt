/*
 * Reads the "activity" event argument, returning null when it is missing or not an Activity.
 */
package app.shell.activity

import android.app.Activity
import app.event.EventArgs

class ActivityArgs(private val args: EventArgs) {
    fun getActivity(): Activity? {
        return args.getValue("activity") as? Activity
    }
}
