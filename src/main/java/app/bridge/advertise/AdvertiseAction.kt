/*
 * Bundles one incoming action with its parameters and owning advertise, and routes replies to the
 * stored listener through that advertise's notifyError and notifySuccess.
 */
package app.bridge.advertise

import com.alibaba.fastjson.JSONObject

class AdvertiseAction(var advertise: BaseAdvertise, val action: String, val parameters: JSONObject?, private val listener: AdvertiseListener?) {
    fun notifyError(error : Any?) {
        advertise.notifyError(this.listener, error)
    }

    fun notifyData(data : Any? = null) {
        advertise.notifySuccess(this.listener, data)
    }
}
