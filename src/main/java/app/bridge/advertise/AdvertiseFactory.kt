/*
 * Builds an advertise for a type name and config object, or returns null.
 */
package app.bridge.advertise

import com.alibaba.fastjson.JSONObject

interface AdvertiseFactory {
    fun create(type : String, configs : JSONObject) : Advertise?
}
