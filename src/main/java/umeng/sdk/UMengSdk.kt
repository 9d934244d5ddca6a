/*
 * Initialises UMeng analytics and sharing as an ApplicationRunSdk and relays app events to it.
 * createInitResult builds a UMengSdkConfig, keeps its context for later reporting and runs
 * UMConfigure.init with the channel from the overridable getUMengChannel. The event reporter,
 * share platform keys and activation events are set up only after the SDK reports itself
 * initialised. onEvent then routes login and activity events. Logins are reported, activity
 * results and releases go to UMShareAPI, and pause and resume are forwarded manually only when
 * automatic page collection is off.
 */
package umeng.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import app.bridge.params.LoginParams
import app.event.EventArgs
import app.report.ReportEventBuilder
import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import app.support.InstallTimeHelper
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.report.center.EventReportCenter
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

open class UMengSdk : ApplicationRunSdk("UMeng") {

    /**
     * Stays null until createInitResult runs, and reportEvent sends nothing while it is null.
     */
    private var appContext: Context? = null
    /**
     * Starts true, so pause and resume events that arrive before init are not forwarded;
     * createInitResult replaces it with the config value.
     */
    private var autoMode = true

    /**
     * Adds a UMengEventReporter to EventReportCenter unless the config turns reporting off; a
     * missing flag counts as enabled.
     */
    private fun initReportCenter(sdkConfigs: UMengSdkConfig) {
        if (!sdkConfigs.isReportEnabled(true)) {
            Log.w(TAG, "initReportCenter: umeng report is disabled!")
            return
        }
        if (sdkConfigs.isReportEnabled(true)) {
            EventReportCenter.appendReporter(
                UMengEventReporter(sdkConfigs.context.applicationContext)
            )
        }
    }

    private fun initPlatformConfigs(sdkConfig: UMengSdkConfig) {
        // Each platform with a share config entry is set up, even with empty keys (the meta-data
        // defaults give both), and QQ also gets the file provider authority.
        sdkConfig.getShareAppConfig(SHARE_MEDIA.QQ)?.also { qqConfig ->
            PlatformConfig.setQQZone(qqConfig.appId, qqConfig.appSecret)
            PlatformConfig.setQQFileProvider(sdkConfig.fileProvider)
        }
        sdkConfig.getShareAppConfig(SHARE_MEDIA.WEIXIN)?.also { weixinConfig ->
            PlatformConfig.setWeixin(weixinConfig.appId, weixinConfig.appSecret)
        }
    }

    /**
     * A missing or non-Activity value is ignored; otherwise the share API state for that activity
     * is released.
     */
    private fun onActivityDestroy(args: EventArgs) {
        (args.getValue("activity") as? Activity)?.also {
            UMShareAPI.get(it).release()
        }
    }

    private fun onActivityPaused(event: EventArgs) {
        // In auto mode pages are collected automatically, so only manual mode needs these calls.
        if (!autoMode) {
            val activity = event.getValue("activity") as Activity
            MobclickAgent.onPause(activity)
        }
    }

    /**
     * Hands the result to UMShareAPI for the given activity; without an Activity it returns early,
     * and any other error is logged.
     */
    private fun onActivityResult(args: EventArgs) {
        try {
            val activity = args.getValue("activity") as? Activity ?: return
            val requestCode = args.getInt("requestCode")
            val resultCode = args.getInt("resultCode")
            val data = args.getValue("intent") as? Intent
            UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            Log.e(TAG, "onActivityResult: args=[$args]", e)
        }
    }

    private fun onActivityResumed(event: EventArgs) {
        if (!autoMode) {
            val activity = event.getValue("activity") as Activity
            MobclickAgent.onResume(activity)
        }
    }

    /**
     * Errors from the SDK are logged rather than thrown.
     */
    private fun reportEvent(eventName: String, eventArgs: HashMap<String, String>) {
        try {
            appContext?.also {
                MobclickAgent.onEvent(it, eventName, eventArgs)
            }
        } catch (e: Exception) {
            Log.e(TAG, "onEvent: name=>[$eventName], args=>[$eventArgs]", e)
        }
    }

    /**
     * A new user is reported as "__register" and then "__login"; a returning user only as
     * "__login". Both events carry usid and ssid.
     */
    private fun onLoginFinish(args: EventArgs) {
        val loginParams = LoginParams(args)
        val reportArgs = hashMapOf(
            "usid" to loginParams.usid,
            "ssid" to loginParams.ssid
        )
        if (loginParams.isNew) {
            reportEvent("__register", reportArgs)
        }
        reportEvent("__login", reportArgs)
    }

    /**
     * Always reports UMengSdkInitialized. An install-day count of 1 adds NextDayActivate and 6
     * adds WeeklyActivate, so a count of 3 reports only the first event.
     */
    private fun reportActivation() {
        ReportEventBuilder.report(ReportEvents.UMengSdkInitialized)
        val installDays = InstallTimeHelper.getInstallDays()
        when (installDays) {
            1L -> ReportEventBuilder.report(ReportEvents.NextDayActivate)
            6L -> ReportEventBuilder.report(ReportEvents.WeeklyActivate)
        }
    }

    /**
     * Unmatched event names fall through to the base SDK handler.
     */
    override fun onEvent(args: EventArgs) {
        when (args.name) {
            "Login.Finish" -> onLoginFinish(args)
            "Activity.Paused" -> onActivityPaused(args)
            "Activity.Resumed" -> onActivityResumed(args)
            "Activity.Destroy" -> onActivityDestroy(args)
            "Activity.ActivityResult" -> onActivityResult(args)
            else -> super.onEvent(args)
        }
    }

    /**
     * Any exception, including one from the config or UMConfigure, becomes a failed result
     * carrying its message or "init exception".
     */
    override fun createInitResult(configs: SdkParams?): InitResult? {
        try {
            val sdkConfig = UMengSdkConfig(configs)
            appContext = sdkConfig.context
            Log.d(TAG, "onInitAtScene: start to init umeng sdk deviceInfo=>[${getTestDeviceInfo(sdkConfig.context)}]")
            UMConfigure.setLogEnabled(sdkConfig.isDebugMode)
            // The channel comes from getUMengChannel, so subclasses can replace it before init.
            UMConfigure.init(sdkConfig.context, sdkConfig.appKey, getUMengChannel(sdkConfig), UMConfigure.DEVICE_TYPE_PHONE, null)
            autoMode = sdkConfig.isAutoMode
            // Auto mode switches MobclickAgent to automatic page collection; manual mode leaves
            // the mode unchanged and relies on the pause and resume handlers.
            if (autoMode) {
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            }
            return when {
                // Reporter, share keys and activation events are set up only once UMConfigure
                // reports success.
                !UMConfigure.isInit -> {
                    Log.w(TAG, "onInitialize: UMeng Sdk Initialize FAILED!")
                    InitResult.failed("UMConfigure init error!")
                }
                else -> {
                    initReportCenter(sdkConfig)
                    initPlatformConfigs(sdkConfig)
                    reportActivation()
                    InitResult.succeeded()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "initializeUMengSdk: UMeng Sdk initialize error!", e)
            return InitResult.failedWithException(e, e.message ?: "init exception")
        }
    }

    /**
     * Defaults to the config's channel; subclasses override it to supply their own.
     */
    open fun getUMengChannel(sdkConfigs: UMengSdkConfig): String {
        return sdkConfigs.uMengChannel
    }

    companion object {
        /**
         * Returns an empty string for a null context and "Unknown" when a lookup throws.
         */
        fun getTestDeviceInfo(context: Context?): String {
            return try {
                if (context != null) "[ID=${DeviceConfig.getDeviceIdForGeneral(context)}]," +
                        " MAC=[${DeviceConfig.getMac(context)}]"
                else ""
            } catch (e: Exception) {
                Log.e(TAG, "getTestDeviceInfo: ", e)
                "Unknown"
            }
        }

        private const val TAG = "UMengSdk"
    }
}
