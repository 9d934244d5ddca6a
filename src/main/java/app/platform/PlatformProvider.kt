/*
 * Both the bridge and the SDK registry may be null, so callers must handle a platform lacking
 * either.
 */
package app.platform

import app.bridge.BridgeInterface
import app.bridge.config.ConfigStore
import app.sdk.registry.SdkRegistry
import com.evdetia.gameshell.platform.PlatformType

/**
 * 获取当前的平台类型、Bridge 实现、SdkCenter 实现接口
 */
interface PlatformProvider {
    val platformType: PlatformType
    fun createBridge(bridgeConfigs: ConfigStore): BridgeInterface?
    val sdkCenter: SdkRegistry?
}
