/*
 * Reads the WeChat Open app id and secret from the SDK metadata under fixed keys, on every access.
 */
package app.wxopen

import app.sdk.registry.params.SdkCenterConfigs
import app.sdk.registry.params.SdkParams

class WxOpenConfig(configs: SdkParams?) : SdkCenterConfigs(configs) {
    val appId: String
        get() = getMetadataString("wxopenAppId")
    val appSecret: String
        get() = getMetadataString("wxopenAppSecret")
}
