/*
 * Reads the running package's version code and name from the package manager into a fresh
 * VersionInfo and returns that model's string form for the bridge.
 */
package app.bridge.android

import app.shell.GameShellApp
import app.support.JsonModel

class VersionInfo : JsonModel() {
    var versionCode = 0
    var versionName = ""

    companion object {

        fun describe() : String {
            val info = VersionInfo()
            val context = GameShellApp.instance
            val packageManager = context.packageManager
            packageManager.getPackageInfo(context.packageName, 0)?.also {
                info.versionCode = it.versionCode
                info.versionName = it.versionName!!
            }
            return "$info"
        }
    }
}
