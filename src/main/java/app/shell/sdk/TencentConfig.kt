/*
 * Supplies the Tencent app id from the metadata key qqappid and the authority of this app's
 * androidx FileProvider, which it looks up by component name in the package manager.
 */
package app.shell.sdk

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import app.sdk.registry.params.SdkCenterConfigs
import app.sdk.registry.params.SdkParams

class TencentConfig(configs: SdkParams?) : SdkCenterConfigs(configs) {

    fun getAppId() = getMetadataString("qqappid")

    fun getAuthority(): String = application.applicationContext.run {
        // getProviderInfo throws NameNotFoundException if no such provider is declared.
        val providerInfo =
            packageManager.getProviderInfo(
                ComponentName(
                    this,
                    FileProvider::class.java.name
                ), PackageManager.GET_META_DATA
            )
        providerInfo.authority
    }
}
