/*
 * Reads UMeng settings from the shared SDK params. These cover the app key, the debug, report and
 * auto-mode flags, the channel, the share credentials and the Tencent file provider authority.
 * Each value is read again on every access, and missing flags fall back to their declared
 * defaults.
 */
package umeng.sdk

import android.util.Log
import app.sdk.registry.params.SdkCenterConfigs
import app.sdk.registry.params.SdkParams
import app.shell.sdk.TencentConfig
import com.umeng.socialize.bean.SHARE_MEDIA

open class UMengSdkConfig(configs: SdkParams?) : SdkCenterConfigs(configs) {

    /**
     * A stored value that is not a ShareAppConfigs also falls back, and the defaults are rebuilt
     * on every read.
     */
    private val shareAppConfigs: ShareAppConfigs?
        get() = (getValue(UMENG_APP_SHARE_CONFIG)) as? ShareAppConfigs ?: ShareAppConfigs().apply {
            // Without a set share config, the WeChat and QQ keys of the meta-data are used.
            setConfig(SHARE_MEDIA.WEIXIN, AppCredentials(getMetadataString("wxopenAppId"), getMetadataString("wxopenAppSecret")))
            setConfig(SHARE_MEDIA.QQ, AppCredentials(getMetadataString("qqappid"), ""))
        }

    val isDebugMode get() = getBoolean(UMENG_DEBUG_MODE, false)
    /**
     * Defaults to off here, but UMengSdk passes true, so a missing flag enables reporting there.
     */
    fun isReportEnabled(enableByDefault: Boolean = false)
        = getBoolean(UMENG_ENABLE_REPORT, enableByDefault)

    val appKey get() = getString(UMENG_APP_KEY)
    /**
     * An empty custom channel falls back to the platform name.
     */
    val uMengChannel get() = customChannel.takeIf { it.isNotEmpty() } ?: platform.name

    /**
     * Any error while building TencentConfig yields an empty authority, which is still passed on
     * to the QQ setup.
     */
    val fileProvider: String
        get() {
            return try {
                TencentConfig(rawConfigs).getAuthority()
            } catch (e: Exception) {
                Log.e(TAG, "getFileProvider: Get Tencent File Provider error!", e)
                ""
            }
        }

    fun getShareAppConfig(app: SHARE_MEDIA): AppCredentials? {
        return shareAppConfigs?.getConfig(app)
    }

    /**
     * A missing flag means auto mode, unlike debug mode, which defaults to off.
     */
    val isAutoMode get() = getBoolean(UMENG_IS_AUTO_MODE, true)

    companion object {
        private const val TAG = "UMengSdkConfig"
        const val UMENG_APP_KEY = "umeng.appKey"
        const val UMENG_IS_AUTO_MODE = "umeng.isAutoMode"
        const val UMENG_APP_SHARE_CONFIG = "umeng.appShareConfig"
        const val UMENG_ENABLE_REPORT = "umeng.enableReport"
        const val UMENG_DEBUG_MODE = "umeng.debugMode"
    }
}
