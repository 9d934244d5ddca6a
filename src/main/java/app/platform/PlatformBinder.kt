/*
 * Holds an optional SdkRegistry and bridge for one platform type; apply registers whichever is set
 * into a PlatformRegistry, skipping nulls.
 */
package app.platform

import app.bridge.BridgeInterface
import app.sdk.registry.SdkRegistry
import com.evdetia.gameshell.platform.PlatformType

class PlatformBinder(private val platformType: PlatformType) {
    var sdkCenter: SdkRegistry? = null
    var bridge: BridgeInterface? = null
    fun apply(platformFactory: PlatformRegistry) {
        sdkCenter?.let { platformFactory.registerSdkCenter(platformType, it) }
        bridge?.let { platformFactory.registerBridge(platformType, it) }
    }
}
