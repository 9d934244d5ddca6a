/*
 * Lets only the root activity of its task run the subclass's initialize and finishes any other
 * instance. Pause and resume are broadcast through EventCenter, with the activity passed under the
 * key activity.
 */
package com.evdetia.gameshell.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.event.EventArgs
import app.event.EventCenter

abstract class BaseActivity : AppCompatActivity() {
    abstract fun initialize(savedInstanceState: Bundle?)
    private fun sendActivityEvent(eventName: String) {
        EventCenter.instance.trigger(
            EventArgs(
                eventName, mutableMapOf("activity" to this)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-root instance finishes without initializing, though its later lifecycle callbacks
        // still run.
        val taskRoot = isTaskRoot
        if (taskRoot) {
            initialize(savedInstanceState)
        } else if (!taskRoot) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        sendActivityEvent("Activity.Paused")
    }

    override fun onResume() {
        super.onResume()
        sendActivityEvent("Activity.Resumed")
    }
}
