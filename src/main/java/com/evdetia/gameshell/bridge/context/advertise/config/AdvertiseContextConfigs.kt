/*
 * Adapts a BaseResponseClient to the ConfigSource interface, passing config lookups and metadata
 * string lookups straight to it, with the caller's defaults.
 */
package com.evdetia.gameshell.bridge.context.advertise.config

import app.bridge.advertise.BaseResponseClient

class AdvertiseContextConfigs(private val advertiseContext: BaseResponseClient) : ConfigSource {
    override fun getConfig(name: String, defaultVal: Any?): Any? {
        return advertiseContext.getConfigValue(name, defaultVal)
    }

    override fun getMetaString(key: String, defaultVal: String): String
        = advertiseContext.getMetadataString(key, defaultVal)
}
