/*
 * Receives an activity's request code, result code and optional Intent data, and returns a
 * Boolean.
 */
package app.shell.listener

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
