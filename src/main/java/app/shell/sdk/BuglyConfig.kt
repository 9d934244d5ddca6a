/*
 * Reads the Bugly app id from the SDK params' metadata under the key buglyAppId.
 */
package app.shell.sdk

import app.sdk.registry.params.SdkCenterConfigs
import app.sdk.registry.params.SdkParams

class BuglyConfig(configs: SdkParams?) : SdkCenterConfigs(configs) {
    companion object {
        const val BUGLY_APP_ID_KEY = "buglyAppId"

    }

    fun getBuglyAppId() = getMetadataString(BUGLY_APP_ID_KEY)


}
