/*
 * Runs the resource-package page on top of WebViewWorkflow. execute extracts the built-in package
 * on a worker thread and only then hands over to the base workflow, which later calls
 * getSourceUrl. That call may start an online upgrade and returns the current package URL.
 * Extraction and upgrade outcomes are only turned into report events; they never alter the flow.
 */
package app.workflow

import android.content.Context
import android.util.Log
import app.builtin.upgrade.BuiltinPackageManager
import app.builtin.upgrade.ExtractListener
import app.builtin.upgrade.UpgradeListener
import app.builtin.upgrade.VersionSettings
import app.report.ReportEventBuilder
import app.shell.GameShellApp
import app.upgrade.UpgradeUrlBuilder
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs
import com.evdetia.gameshell.upgrade.UpgradeFailedArgs
import com.evdetia.gameshell.upgrade.UpgradeManager
import com.evdetia.gameshell.workflow.WebViewWorkflow
import kotlin.concurrent.thread

/**
 * Shows the installed resource package: the built-in package is extracted first (when newer), an
 * online upgrade is started for the next launch, and the current package's index page is loaded.
 */
class ResourceWorkflow : WebViewWorkflow() {
    companion object {
        private const val TAG = "ResourceWorkflow"
    }

    /**
     * Only reports the extraction outcome. A null extra is sent as a null value, not as the text
     * "null".
     */
    private val extractListener = object : ExtractListener {
        override fun onSuccess(version: String) {
            ReportEventBuilder.report(ReportEvents.BuiltinPackageExtractSuccess, mapOf("version" to version))
        }

        override fun onFailed(failedArgs: ExtractBuiltinPackageFailedArgs) {
            ReportEventBuilder.report(
                ReportEvents.BuiltinPackageExtractFailed,
                mapOf("reason" to failedArgs.reason.name, "extra" to failedArgs.extra?.toString())
            )
        }
    }

    /**
     * Reports the online upgrade the same way: the version on success, and on failure the reason's
     * enum name plus the optional extra.
     */
    private val upgradeListener = object : UpgradeListener {
        override fun onSuccess(newPackageVersion: String) {
            ReportEventBuilder.report(ReportEvents.PackageUpgradeSuccess, mapOf("version" to newPackageVersion))
        }

        override fun onFailed(upgradeFailedArgs: UpgradeFailedArgs) {
            ReportEventBuilder.report(
                ReportEvents.PackageUpgradeFailed,
                mapOf("reason" to upgradeFailedArgs.reason.name, "extra" to upgradeFailedArgs.extra?.toString())
            )
        }
    }

    /**
     * The unzip blocks, so it runs on a worker thread; the web steps start once it is done.
     */
    override fun execute() {
        // Falls back to the application context when no activity was attached, so extraction
        // always has a Context.
        val context: Context = activity ?: GameShellApp.instance
        thread(name = TAG) {
            try {
                BuiltinPackageManager(context).tryExtractPackage(extractListener)
            } catch (e: Exception) {
                // The exception is logged and swallowed, so the page still loads whatever package
                // is current.
                Log.e(TAG, "execute: extract builtin package error", e)
            }
            // Runs on this worker thread and only after extraction has finished, so the base
            // workflow never starts before the current package is settled.
            super.execute()
        }
    }

    /**
     * Called on the main thread by the workflow steps; UpgradeManager posts its delayed start on
     * this thread's Looper.
     */
    override fun getSourceUrl(): String {
        val host = UpgradeUrlBuilder(GameShellApp.instance.getAppMetaData()).build()
        // An empty host means no upgrade URL could be built from the app metadata; then no upgrade
        // starts.
        if (host.isNotEmpty()) {
            // The upgrade's result reaches upgradeListener only and does not change the URL
            // returned below.
            UpgradeManager().apply { setAssetServerHost(host) }.startUpgrade(upgradeListener)
        } else {
            Log.i(TAG, "getSourceUrl: no upgrade template, upgrade skipped")
        }
        // The current package's URL is returned whether or not an upgrade was started.
        return VersionSettings.getCurrentPackageUrl()
    }
}
