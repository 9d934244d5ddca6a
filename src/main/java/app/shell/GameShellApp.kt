/*
 * Android application entry point that, on creation, wires app-wide services and initializes the
 * SDK for the platform named in the manifest meta-data. onCreate stores the singleton instance.
 * initialize then registers the foreground tracker, applies the WebView data-directory suffix,
 * sets up version settings, subscribes to the event center, counts the launch and reports it with
 * the SDK outcome. initializeSdk selects the platform in the registry, takes its SDK registry,
 * hands it common parameters and runs the ApplicationRun scene. Afterwards the class handles exit
 * and report events and builds URL and resource workflows through overridable factories.
 */
package app.shell

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import app.builtin.upgrade.VersionSettings
import app.event.EventArgs
import app.event.EventCenter
import app.event.EventListener
import app.events.ForegroundTracker
import app.platform.PlatformBinder
import app.platform.PlatformProvider
import app.platform.PlatformRegistry
import app.report.ReportEventBuilder
import app.request.RequestFactory
import app.sdk.registry.SdkRegistry
import app.storage.CacheStorage
import app.support.InstallTimeHelper
import app.webview.WebViewHelper
import app.workflow.ResourceWorkflow
import app.workflow.UrlWorkflow
import app.workflow.Workflow
import app.workflow.WorkflowBase
import app.workflow.WorkflowRequest
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.platform.PlatformType
import com.evdetia.gameshell.report.center.EventReportCenter
import com.evdetia.gameshell.sdk.InitializeScene
import com.evdetia.gameshell.workflow.WorkflowType
import kotlin.system.exitProcess

open class GameShellApp : Application(), EventListener {

    /**
     * Stays unassigned when the platform has no SDK registry or initialization throws before it is
     * set; reading it then throws.
     */
    lateinit var sdkCenter: SdkRegistry
        private set
    private val reportCenter = EventReportCenter()
    private val platformManager = PlatformRegistry()

    companion object {
        const val TAG = "GameShellApp"
        // Assigned in onCreate before initialize runs, so code reached during initialization can
        // already use it.
        lateinit var instance: GameShellApp
    }

    private fun initialize() {
        registerActivityLifecycleCallbacks(ForegroundTracker())
        WebViewHelper.applyDataDirectorySuffix(this)
        VersionSettings.initialize(applicationContext)
        EventCenter.instance.register(this)
        recordLaunch()
        // The launch is reported whether or not SDK initialization succeeded; the flag carries the
        // outcome.
        reportLaunch(initializeSdk())
    }

    /**
     * Returns false on a missing SDK registry, a failed scene initialization or any exception,
     * including an unmatched platform name from getPlatformType.
     */
    private fun initializeSdk(): Boolean {
        try {
            val platformType = getPlatformType()
            platformManager.setPlatformType(platformType)
            val sdkCenter = platformManager.sdkCenter
            if (sdkCenter == null) {
                Log.e(TAG, "initializeSdk: no sdk center in current platform [${platformManager.platformType}]")
                return false
            }
            // Set before the parameters and the scene initialization, so the property holds the
            // registry even when initializeScene later fails.
            this@GameShellApp.sdkCenter = sdkCenter

            val sdkParams = sdkCenter.params
            if (sdkParams != null) {
                sdkParams.setParam("Common.Application", this)
                sdkParams.setParam("Common.Context", applicationContext)
                sdkParams.setParam("Common.MetaData", getAppMetaData())
                sdkParams.setParam("Common.Platform", platformType)
            }

            if (!sdkCenter.initializeScene(InitializeScene.ApplicationRun)) {
                Log.e(TAG, "onCreate: sdk center initialize failed")
                return false
            }
            return true
        } catch (ex: Exception) {
            Log.e(
                TAG,
                "initializeSdk: initialize sdk error! platform [${platformManager.platformType}]",
                ex
            )
            return false
        }
    }

    private fun onExitApplication(args: EventArgs) {
        Log.i(
            TAG,
            "onExitApplication: Exit Application Event received! force=[${args.getBoolean("force")}] Exit Now!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
        )
        // The process ends with status 0 whatever the force flag says; the flag is only logged.
        exitProcess(0)
    }

    private fun reportLaunch(sdkInitSuccess: Boolean) {
        ReportEventBuilder.reportWithArgs(ReportEvents.ApplicationLaunch, mapOf("sdkInit" to sdkInitSuccess));
    }

    private fun recordLaunch() {
        CacheStorage.increment("LaunchCount", 1)
        InstallTimeHelper.recordInstallTime()
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        initialize()
    }

    open fun createWorkflow(settings: WorkflowRequest): WorkflowBase? {
        // Delegates construction to the type overload, then stamps type and params onto the
        // result; an unsupported type yields null.
        val workflow = createWorkflow(settings.type)
        workflow?.setWorkflowType(settings.type)
        workflow?.setParams(settings.params)
        return workflow
    }

    override fun onEvent(args: EventArgs) {
        when (args.name) {
            "ApplicationEvents.ExitApp" -> onExitApplication(args)
            "Common.Report" -> reportCenter.report(args)
            else -> Unit
        }
    }

    fun getAppMetaData(): Bundle? {
        // Returns null when the package lookup fails; the bundle can also be null when the
        // manifest declares no meta-data.
        return try {
            val packageName = this.packageName
            val applicationInfo = this.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            return applicationInfo.metaData
        } catch (ex: PackageManager.NameNotFoundException) {
            return null
        }
    }

    fun getPlatformType(): PlatformType {
        val appMetaData = getAppMetaData()
        // A missing bundle or key falls back to Unknown's name, so no platform entry gives
        // PlatformType.Unknown; a string matching no constant makes valueOf throw
        // IllegalArgumentException.
        val value = appMetaData?.getString("platform") ?: PlatformType.Unknown.name
        return PlatformType.valueOf(value)
    }

    open fun getPlatformManager(): PlatformProvider = platformManager

    open fun getDefaultSettings(): WorkflowRequest {
        return RequestFactory.resourceWorkflow()
    }

    /**
     * Only Url and Resource have a workflow here; any other type returns null.
     */
    open fun createWorkflow(type: WorkflowType): Workflow? {
        return when (type) {
            WorkflowType.Url -> UrlWorkflow()
            WorkflowType.Resource -> ResourceWorkflow()
            else -> null
        }
    }

    fun configure(builder: PlatformBinder) {
        // Gives the binder the same registry that initializeSdk configures.
        builder.apply(platformManager)
    }
}
