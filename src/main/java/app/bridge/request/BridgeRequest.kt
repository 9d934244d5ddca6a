/*
 * Holds one bridge request decoded from a JSON string by parse and exposes its raw fields through
 * the RequestInfo properties.
 */
package app.bridge.request

import app.support.JsonModel
import com.alibaba.fastjson.JSON

class BridgeRequest : JsonModel(), RequestInfo {
    override val targetName: String
        get() = target

    override val invokeName: String
        get() = invoke

    override val requestId: String
        get() = rid

    /**
     * Each field defaults to an empty string, so a JSON key that is absent leaves "" instead of
     * null.
     */
    var rid: String = ""
    var invoke: String = ""
    var target: String = ""
    var params: String = ""

    override val parameters: String
        get() = params

    companion object {
        const val TAG = "BridgeRequest"

        fun parse(request: String): BridgeRequest {
            return JSON.parseObject(request, BridgeRequest::class.java)
        }
    }
}
