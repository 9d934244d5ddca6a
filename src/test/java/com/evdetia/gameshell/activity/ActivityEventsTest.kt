/*
 * Checks how the shell activity fans out system callbacks. Activity results go to listeners
 * registered through ActivityListenerRegistry and also to the Activity.ActivityResult event on
 * EventUtils. Permission results reach PermissionManager callbacks and the
 * Activity.RequestPermissionsResult event.
 */
package com.evdetia.gameshell.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import app.event.EventArgs
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.shell.listener.ActivityListenerRegistry
import app.shell.listener.ActivityResultListener
import app.shell.permission.PermissionManager
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class ActivityEventsTest {

    @Test
    fun activityResultsReachTheFirstTakingListenerAndTheEvent() {
        val host = ShellHost().start()
        val taken = mutableListOf<String>()
        // Listeners are added in order, and each override returns the Boolean from taken.add,
        // which is true, so the first one claims the result and the second is never called.
        for (name in listOf("first", "second")) (host.activity as ActivityListenerRegistry).addListener(object : ActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = taken.add("$name:$requestCode")
        })
        val events = mutableListOf<EventArgs>()
        EventUtils.addEventListener("Activity.ActivityResult") { events.add(it) }
        val request = Intent("app.test.PICK")
        host.activity.startActivityForResult(request, 7)
        // The shadow delivers a result for the request started above, matched by its intent.
        shadowOf(host.activity).receiveResult(request, Activity.RESULT_OK, null)
        assertEquals(listOf("first:7"), taken)
        // The event still fires exactly once, with code 7 and RESULT_OK, even though a listener
        // took the result.
        assertEquals(listOf(7, Activity.RESULT_OK), events.single().let { listOf(it.getInt("requestCode"), it.getInt("resultCode")) })
    }

    @Test
    fun permissionResultsReachTheirListeners() {
        val host = ShellHost().start()
        val events = mutableListOf<EventArgs>()
        EventUtils.addEventListener("Activity.RequestPermissionsResult") { events.add(it) }
        var granted = 0
        PermissionManager.requestPermissions(arrayOf(Manifest.permission.CAMERA), object : PermissionManager.Callback {
            override fun onGranted() { granted++ }
        })
        // The shadow records the request that PermissionManager made, so the answer below reuses
        // its request code and permissions.
        val asked = shadowOf(host.activity).lastRequestedPermission
        // Calling the activity callback directly with a grant runs onGranted once and posts one
        // event with the same request code.
        host.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(1, granted)
        assertEquals(asked.requestCode, events.single().getInt("requestCode"))
    }
}
