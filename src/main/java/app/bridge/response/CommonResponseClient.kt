/*
 * Response client whose readiness and helpers read fixed CommonBridgeConfig keys from the config
 * store: the Activity, a metadata Bundle and an SdkRegistry.
 */
package app.bridge.response

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import app.bridge.request.RequestInfo
import app.sdk.registry.SdkRegistry

open class CommonResponseClient : BaseResponseClient() {

    override fun isReady(): Boolean {
        // Initialize returns this value, so the client counts as ready only when the config holds
        // an Activity under its key.
        return getActivity() != null
    }

    override fun canHandle(request: RequestInfo): Boolean {
        return handleInvalidInvoke(request)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun handle(request: RequestInfo): BridgeResult {
        return BridgeResult.ofFail("unknown request invoke => [${request.invokeName}]")
    }

    fun getActivity(): Activity? {
        return getParameter<Activity>("CommonBridgeConfig.Activity")
    }

    private fun getMetadata(): Bundle? {
        return getConfigValue("CommonBridgeConfig.Metadata") as? Bundle
    }

    fun getMetadataString(key: String, defaultVal: String = ""): String {
        // Falls back to defaultVal when no Bundle is stored or the key is absent.
        val metadata = getMetadata() ?: return defaultVal
        return metadata.getString(key, defaultVal)
    }

    fun getSdkCenter(): SdkRegistry? {
        return getParameter<SdkRegistry>("CommonBridgeConfig.SdkCenter")
    }
}
