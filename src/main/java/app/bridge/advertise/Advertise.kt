/*
 * Contract for an advertise unit: initialized with a response client and config source, loaded,
 * then answering actions either synchronously via sendAction or through a listener via
 * handleAction.
 */
package app.bridge.advertise

import app.bridge.response.BridgeResult
import app.bridge.response.ResponseClient
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.config.ConfigSource

interface Advertise {
    fun initialize(context : ResponseClient, config : ConfigSource) : Boolean
    fun load();
    fun sendAction(action : String, parameters: JSONObject?) : BridgeResult
    fun handleAction(action : String, parameters: JSONObject?, listener: AdvertiseListener?) : Boolean;
}
