/*
 * Contract for reading named config values and metadata strings with fallbacks.
 */
package com.evdetia.gameshell.bridge.context.advertise.config

interface ConfigSource {

    fun getConfig(name: String, defaultVal: Any? = null): Any?

    fun getMetaString(key: String, defaultVal: String = ""): String

}
