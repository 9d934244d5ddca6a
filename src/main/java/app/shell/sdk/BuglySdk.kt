/*
 * Starts Bugly crash reporting when its app id is configured and registers a crash callback that
 * attaches X5 web engine crash details. createInitResult reads the id through BuglyConfig and
 * returns success whether or not Bugly was started, so a missing id only logs a warning. On a
 * crash, CrashCallback supplies an extra map entry and a UTF-8 byte summary of the crash.
 */
package app.shell.sdk

import android.content.Context
import android.util.Log
import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.WebView

class BuglySdk : ApplicationRunSdk("Bugly") {

    companion object {
        private const val TAG = "BuglySdk"
    }


    private fun createUserStrategy(context: Context): CrashReport.UserStrategy {
        val userStrategy = CrashReport.UserStrategy(context)
        userStrategy.setCrashHandleCallback(CrashCallback(context))
        return userStrategy
    }

    override fun createInitResult(configs: SdkParams?): InitResult? {
        val buglyConfig = BuglyConfig(configs)
        val appId = buglyConfig.getBuglyAppId()
        if (appId.isNotEmpty()) {
            val context = buglyConfig.context
            // The third argument is the SDK's debug flag, and the strategy carries the crash
            // callback.
            CrashReport.initCrashReport(context, appId, true, createUserStrategy(context))
        } else {
            Log.w(TAG, "onInitAtScene: bugly app id is Empty. run with NO Bugly!")
        }
        return InitResult.succeeded()
    }

    class CrashCallback(
        val context: Context
    ) : CrashReport.CrashHandleCallback() {
        override fun onCrashHandleStart(
            crashType: Int,
            errorType: String?,
            errorMessage: String?,
            errorStack: String?
        ): MutableMap<String, String> {
            val map = mutableMapOf<String, String>()

            val crashExtraMessage = WebView.getCrashExtraMessage(context)
            // Stored under x5crashInfo so the X5 details go out with each report.
            map["x5crashInfo"] = crashExtraMessage
            return map
        }

        override fun onCrashHandleStart2GetExtraDatas(
            crashType: Int,
            errorType: String?,
            errorMessage: String?,
            errorStack: String?
        ): ByteArray {
            return try {
                "crashType=>${crashType}, errorType=>${errorType}, errorMessage=>$errorMessage"
                    .toByteArray(Charsets.UTF_8)
            } catch (e: Exception) {
                // If encoding fails, the extra data is empty instead of an exception being thrown
                // inside the crash handler.
                ByteArray(0)
            }
        }
    }
}
