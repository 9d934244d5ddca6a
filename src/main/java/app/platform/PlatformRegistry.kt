/*
 * Keeps bridges and SDK registries keyed by platform type name, and answers lookups for the
 * platform setPlatformType last chose, starting at Unknown. Lookups read the maps on each call, so
 * registration and platform selection can happen in any order.
 */
package app.platform

import app.bridge.BridgeBase
import app.bridge.BridgeInterface
import app.bridge.config.ConfigStore
import app.sdk.registry.SdkRegistry
import com.evdetia.gameshell.platform.PlatformType

/**
 * 用于注册、获取当前平台的 Bridge 实现、SdkCenter 实现
 *
 *
 * 注册步骤:
 *
 * 1. 注册 BridgeInterface 实现
 * `registerBridge(platformType, bridge)`
 *
 * 2. 注册 SdkCenter 实现
 * `registerSdkCenter(platformType, sdkCenter)`
 *
 */
class PlatformRegistry : PlatformProvider {

    private var currentPlatform = PlatformType.Unknown
    private val sdkCenters = HashMap<String, SdkRegistry>()
    private val bridges = HashMap<String, BridgeInterface>()

    override val platformType: PlatformType get() { return currentPlatform }

    override fun createBridge(bridgeConfigs: ConfigStore): BridgeInterface? {
        // 传入的 config 用来配置 Bridge 基类
        val bridge = bridges[platformType.name]
        // Only a BridgeBase is returned, after it receives the configs; a registered bridge of
        // another type, or no bridge, gives null.
        if (bridge is BridgeBase) { bridge.configs = bridgeConfigs; return bridge }
        return null
    }

    override val sdkCenter: SdkRegistry? get() { return sdkCenters[platformType.name] }

    fun registerBridge(platformType: PlatformType, bridge: BridgeInterface) {
        // Registering again for the same type replaces the earlier bridge.
        bridges[platformType.name] = bridge
    }

    fun registerSdkCenter(platformType: PlatformType, sdkCenter: SdkRegistry) {
        sdkCenters[platformType.name] = sdkCenter
    }

    fun setPlatformType(platformType: PlatformType) { currentPlatform = platformType }
}
