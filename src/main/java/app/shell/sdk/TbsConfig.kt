/*
 * Exposes whether X5 is enabled, read from the key TbsX5.enabled, with true used when the key
 * gives no value.
 */
package app.shell.sdk

import app.sdk.registry.params.SdkCenterConfigs
import app.sdk.registry.params.SdkParams

class TbsConfig(configs: SdkParams?) : SdkCenterConfigs(configs) {
    companion object {
        const val TBS_ENABLED_KEY = "TbsX5.enabled"

    }

    val isTbsEnabled: Boolean
        get() = getBoolean(TBS_ENABLED_KEY, true)

}
