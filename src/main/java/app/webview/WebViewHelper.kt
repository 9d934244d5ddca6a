/*
 * Keeps WebView data apart across the processes of one app. From API 28, each process whose name
 * differs from the package name gets a data directory suffix.
 */
package app.webview

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView

object WebViewHelper {
    /**
     * Finds this process by matching its pid among the running app processes. It returns an empty
     * string when none matches.
     */
    private fun getCurrentProcessName(context: Context): String {
        var processName = ""
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == Process.myPid()) {
                processName = process.processName
                break
            }
        }
        return processName
    }

    // Gives every process other than the main one its own WebView data directory.
    fun applyDataDirectorySuffix(context: Context){
        // WebView.setDataDirectorySuffix exists only from API 28, and it must run before any
        // WebView is created in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getCurrentProcessName(context)
            val pkgName: String = context.packageName
            // The main process is named after the package, so it keeps the default directory.
            if (pkgName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }
}
