/*
 * Keeps share credentials per SHARE_MEDIA platform, keyed by the enum name. Setting a platform
 * again replaces its earlier entry, and an unset platform reads as null.
 */
package umeng.sdk

import com.umeng.socialize.bean.SHARE_MEDIA

open class ShareAppConfigs {
    private val configs = HashMap<String, AppCredentials>()

    fun getConfig(app: SHARE_MEDIA): AppCredentials? {
        return configs[app.name]
    }

    fun setConfig(app: SHARE_MEDIA, shareAppConfig: AppCredentials) {
        configs[app.name] = shareAppConfig
    }
}
