/*
 * Holds plugins by name and runs scene setup: every plugin must initialize, then every plugin must
 * report ready.
 */
package app.sdk.registry

import app.sdk.core.SdkPlugin
import app.sdk.registry.params.SdkParams
import com.evdetia.gameshell.sdk.InitializeScene

open class SdkRegistry{
    private val sdks = HashMap<String, SdkPlugin>()

    var params: SdkParams? = null

    public fun register(newSdk: SdkPlugin) {
        // Keyed by getName(), so a later plugin with the same name replaces the earlier one;
        // subclass init blocks run after parent ones.
        sdks[newSdk.getName()] = newSdk;
    }

    fun getSdk(sdkName: String): SdkPlugin? = sdks[sdkName]

    inline fun <reified T : SdkPlugin> getSdkAs(sdkName: String): T? =
        getSdk(sdkName) as? T

    fun initializeScene(scene: InitializeScene): Boolean {
        // HashMap order is unspecified, and all() stops at the first false, so plugins after a
        // failing one are not initialized.
        val initResult = sdks.values.all { it.initialize(scene.name, params) }
        if(!initResult) return false
        return sdks.values.all { it.isReady(scene.name) }
    }
}
