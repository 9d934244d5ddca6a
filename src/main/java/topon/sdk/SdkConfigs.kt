/*
 * Wraps SdkParams so the app id, app key and debug flag can be read as metadata strings under
 * fixed keys.
 */
package topon.sdk

import app.sdk.registry.params.SdkCenterConfigs
import app.sdk.registry.params.SdkParams

@Suppress("FrameworkAPICompatibility")
class SdkConfigs (configs: SdkParams?) : SdkCenterConfigs(configs) {

    companion object {

        private const val APP_ID_KEY = "topon.appId"

        private const val APP_KEY_KEY = "topon.appKey"

        private const val DEBUG_KEY = "topon.debug"
    }

    /**
     * 取得AppId
     */
    val appId: String get() { return getMetadataString(APP_ID_KEY) }

    /**
     * 取得AppKey
     */
    val appKey: String get() { return getMetadataString(APP_KEY_KEY) }

    /**
     * 是否为调试模式
     */
    @Suppress("SameParameterValue")
    fun isDebug(defValue: Boolean) : Boolean {
        val value = getMetadataString(DEBUG_KEY)
        // An unset flag gives back defValue; otherwise only the exact lowercase "true" counts, so
        // "TRUE" or "1" give false.
        if (value.isEmpty()) {
            return defValue
        }

        return value == "true"
    }
}
