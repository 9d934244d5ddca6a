/*
 * Checks that PermissionManager asks the activity only for permissions not yet granted and calls
 * the callback only once all are granted. The last request recorded on the activity's shadow shows
 * what was asked.
 */
package app.shell.permission

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class PermissionManagerTest {

    @Test
    fun onlyPermissionsNotYetGrantedAreAskedFor() {
        val host = ShellHost().start()
        shadowOf(host.app).grantPermissions(CAMERA)
        var granted = 0
        val callback = object : PermissionManager.Callback {
            override fun onGranted() { granted++ }
        }
        PermissionManager.requestPermissions(arrayOf(CAMERA, RECORD_AUDIO), callback)
        val asked = shadowOf(host.activity).lastRequestedPermission
        // CAMERA was granted beforehand, so only RECORD_AUDIO is asked, and the callback waits for
        // the answer.
        assertArrayEquals(arrayOf(RECORD_AUDIO), asked.requestedPermissions)
        assertEquals(0, granted)
        PermissionManager.requestPermissions(arrayOf(CAMERA), callback)
        // The recorded request is the same object, so nothing new was asked; CAMERA is already
        // granted and the callback ran at once.
        assertSame(asked, shadowOf(host.activity).lastRequestedPermission)
        assertEquals(1, granted)
    }

    @Test
    fun anInterruptedRequestIsNotGranted() {
        val host = ShellHost().start()
        var granted = 0
        PermissionManager.requestPermissions(arrayOf(RECORD_AUDIO), object : PermissionManager.Callback {
            override fun onGranted() { granted++ }
        })
        val asked = shadowOf(host.activity).lastRequestedPermission
        // Empty arrays with the request's own code answer an interrupted request; the callback
        // must not run.
        host.activity.onRequestPermissionsResult(asked.requestCode, arrayOf(), intArrayOf())
        assertEquals(0, granted)
    }
}
