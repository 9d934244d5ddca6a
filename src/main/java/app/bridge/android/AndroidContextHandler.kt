/*
 * Answers named bridge requests with device, app and UI actions, wrapping every outcome in a
 * BridgeResult. handle maps the request's invokeName to a private method and passes unknown names
 * to the superclass. Two pieces of state are shared: channel, filled from metadata when isReady
 * succeeds, and canLog, which starts false and decides whether log requests write anything.
 * Methods that need a screen take the current activity from getActivity and fail when it is
 * absent.
 */
package app.bridge.android

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.bridge.request.RequestInfo
import app.bridge.response.BridgeResult
import app.bridge.response.CommonResponseClient
import app.privacy.page.PrivacyPolicyPage
import app.support.LaunchCountHelper
import app.support.UserIdHelper
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.ui.privacy.PrivacyDialog
import com.evdetia.gameshell.ui.privacy.PrivacyDialogStyle
import com.evdetia.gameshell.utils.DeviceUtils
import com.evdetia.gameshell.utils.EventUtils

class AndroidContextHandler : CommonResponseClient() {
    private var canLog: Boolean = false
    private var channel: String = ""

    /**
     * The channel is read from metadata only after the superclass reports ready, so getChannel
     * answers with an empty string until isReady has first returned true.
     */
    override fun isReady(): Boolean {
        if (super.isReady()) {
            channel = getMetadataString("customChannel")
            return true
        }
        return false
    }

    override fun handle(request: RequestInfo): BridgeResult {
        return when (request.invokeName) {
            "getDeviceId" -> getDeviceId()
            "getVersion" -> getVersion()
            "canLog" -> BridgeResult.ofSuccess(canLog)
            "log" -> logMessage(request.parameters)
            "getDeviceName" -> getDeviceName()
            "getAgentId" -> getAgentId()
            "endGame" -> exitApp()
            "showPrivacy" -> showPrivacy()
            "setClipboard" -> setClipboard(request)
            "isInstallNew" -> isInstallNew()
            "getChannel" -> getChannel()
            else -> super.handle(request)
        }
    }

    private fun getChannel(): BridgeResult {
        return BridgeResult.ofSuccess(channel)
    }

    private fun isInstallNew(): BridgeResult {
        return BridgeResult.ofSuccess(LaunchCountHelper.isFirstLaunch())
    }

    private fun setClipboard(request: RequestInfo): BridgeResult {
        // Parameters must be a JSON object with a non-empty content field; for example
        // {"content":"abc"} puts abc on the clipboard under the label text and answers true. Each
        // earlier check returns a fail result, while exceptions thrown along the way become an
        // exception result carrying the message or a fixed fallback.
        return try {
            val params = request.parameters
            if (params.isEmpty()) return BridgeResult.ofFail("empty context!")
            val json = JSON.parseObject(params)
                ?: return BridgeResult.ofFail("parse params fail! param=>[${params}]")
            val content = json.getString("content")
            if (content.isEmpty()) return BridgeResult.ofFail("invalid content param! param=>[${params}]")
            val activity = getActivity()
                ?: return BridgeResult.ofFail("activity cannot be null")
            val clipboardManager =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("text", content)
            clipboardManager.setPrimaryClip(clipData)
            BridgeResult.ofSuccess(true)
        } catch (e: Exception) {
            Log.e(TAG, "setClipboard: ", e)
            BridgeResult.ofException(e.message ?: "set clipboard error!")
        }
    }

    private fun showPrivacy(): BridgeResult {
        val activity = getActivity()
        if (activity != null) {
            // The dialog is shown through the support fragment manager, so a plain activity is
            // refused with a different message than a missing one.
            if (activity is FragmentActivity) {
                val dialog = PrivacyDialog(PrivacyDialogStyle.Confirm)
                val page = PrivacyPolicyPage()
                dialog.showPage(page, activity.supportFragmentManager)
                return BridgeResult.ofSuccess(true)
            }
            return BridgeResult.ofFail("activity is not fragment")
        }
        return BridgeResult.ofFail("invalid activity")
    }

    private fun exitApp(): BridgeResult {
        // Only posts the exit event; the success answer says the event was sent, not that the app
        // has closed.
        EventUtils.sendEvent("ApplicationEvents.ExitApp")
        return BridgeResult.ofSuccess(true)
    }

    private fun getAgentId(): BridgeResult {
        // Reading the agent id may throw, which is turned into an exception result.
        return try {
            val agentId = UserIdHelper.agentId
            Log.i(TAG, "getAgentId: current agent id => [$agentId]")
            BridgeResult.ofSuccess(agentId)
        } catch (e: Exception) {
            BridgeResult.ofException(e.message ?: "get agent id fail!")
        }
    }

    private fun logMessage(contentInfo : String): BridgeResult {
        // Always answers true: nothing is written while canLog is false, and a parse failure is
        // only logged, not returned to the caller.
        try {
            if (canLog) {
                val json = JSON.parseObject(contentInfo)
                Log.i(TAG, json.getString("content"))
            }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "logContent: error logContent=>[${contentInfo}]", e)
        }
        return BridgeResult.ofSuccess(true)
    }

    private fun getDeviceName(): BridgeResult {
        // Example: brand acme and model X1 give acme X1.
        return BridgeResult.ofSuccess("${Build.BRAND} ${Build.MODEL}")
    }

    private fun getVersion(): BridgeResult {
        return BridgeResult.ofSuccess(VersionInfo.describe())
    }

    private fun getDeviceId(): BridgeResult {
        return BridgeResult.ofSuccess(DeviceUtils.getAndroidId())
    }

    companion object {
        private const val TAG = "AndroidContext"
    }
}
