/*
 * Runs bridge startup in two steps, validateConfigs and then the onInitialize hook, which
 * subclasses extend by calling super.
 */
package app.bridge

import app.bridge.config.ConfigStore

abstract class BridgeBase : BridgeInterface {
    /**
     * Must be assigned before initialize, which reads it.
     */
    lateinit var configs: ConfigStore

    override fun initialize(): Boolean {
        if (!validateConfigs(configs)) {
            return false
        }

        return onInitialize()
    }

    @Suppress("UNUSED_PARAMETER")
    open fun validateConfigs(configs: ConfigStore): Boolean {
        return true
    }

    open fun onInitialize(): Boolean {
        return true
    }
}
