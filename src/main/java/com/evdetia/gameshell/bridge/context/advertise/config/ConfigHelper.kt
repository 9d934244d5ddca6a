/*
 * Gives typed reads over a ConfigSource: getString asks the source with a null default, then
 * returns defaultVal whenever the value is absent or is not a String.
 */
package com.evdetia.gameshell.bridge.context.advertise.config

class ConfigHelper(
    private val configs: ConfigSource
) {

    private inline fun <reified T> getValue(
        name: String,
        defaultVal: T,
    ): T = this.configs.getConfig(name) as? T ?: defaultVal


    fun getMetaString(key: String, defaultVal: String = ""): String
        = this.configs.getMetaString(key, defaultVal)

    fun getString(name: String, defaultVal: String = ""): String
        = this.configs.getConfig(name) as? String ?: defaultVal

}
