package app.shell.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Requests made while no activity is current (before one resumes or after it is destroyed) are
 * queued; only permissions still denied are actually requested.
 */
object PermissionManager {
    private const val TAG = "PermissionRequestUtils"

    interface Callback {
        fun onGranted()
    }

    class PendingRequest(
        var permissions: Array<String>,
        var listener: Callback,
    )

    private var currentActivity: Activity? = null
    private val pendingRequests = mutableListOf<PendingRequest>()
    private val listenersByCode = mutableMapOf<Int, Callback>()

    /**
     * Starts at 1 and each system permission request takes the next value.
     */
    private var nextRequestCode = 1

    private fun requestPermissionsNow(
        activity: Activity,
        permissions: Array<String>,
        listener: Callback,
    ) {
        try {
            val deniedPermissions = mutableListOf<String>()
            for (permission in permissions) {
                val checkSelfPermission = ContextCompat.checkSelfPermission(activity, permission)
                if (checkSelfPermission == PackageManager.PERMISSION_DENIED) {
                    deniedPermissions.add(permission)
                }
            }

            // When everything is already granted, the callback runs at once and no request code is
            // used.
            if (deniedPermissions.isEmpty()) {
                listener.onGranted()
                return
            }

            // The listener is stored under its code before the request is issued, so the result
            // can find it.
            synchronized(listenersByCode) {
                val requestCode = allocateRequestCode()
                listenersByCode[requestCode] = listener

                ActivityCompat.requestPermissions(
                    activity,
                    deniedPermissions.toTypedArray(),
                    requestCode
                )
            }
        } catch (ex: Exception) {
            // On failure the error is only logged and the callback is not called.
            Log.e(TAG, "doGrantPermissionOf: permissions=>[$permissions]", ex)
        }
    }

    private fun allocateRequestCode(): Int {
        synchronized(this) {
            return nextRequestCode++
        }
    }

    private fun flushPendingRequests(activity: Activity) {
        synchronized(pendingRequests) {
            for (pending in pendingRequests) {
                requestPermissionsNow(activity, pending.permissions, pending.listener)
            }
            // Each queued request is issued once only
            pendingRequests.clear()
        }
    }

    fun requestPermissions(
        permissions: Array<String>,
        listener: Callback,
    ) {
        synchronized(pendingRequests) {
            try {
                val activity = currentActivity
                if (activity != null) {
                    requestPermissionsNow(activity, permissions, listener)
                } else {
                    // With no resumed activity yet, the request waits for onActivityResumed.
                    pendingRequests.add(PendingRequest(permissions, listener))
                }
            } catch (e: Exception) {
                Log.e(TAG, "onGrantPermissionOf: permissions=>[$permissions]", e)
            }
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // An empty grantResults means the request was interrupted, which counts as not granted.
        var allPermissionsGranted = grantResults.isNotEmpty()
        for (i in grantResults.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false
                break
            }
        }

        // Each code is answered once, so its listener is dropped; on any denial nothing is called,
        // Callback has no denial method.
        val listener = synchronized(listenersByCode) { listenersByCode.remove(requestCode) }
        if (allPermissionsGranted) {
            listener?.onGranted()
        }
    }

    fun onActivityResumed(activity: Activity) {
        // This is set before flushing, so requests made from callbacks during the flush go
        // straight through rather than being queued.
        currentActivity = activity
        flushPendingRequests(activity)
    }

    fun onActivityDestroyed(activity: Activity) {
        // Later requests wait for the next activity instead of going to the destroyed one.
        if (currentActivity === activity) currentActivity = null
    }
}
