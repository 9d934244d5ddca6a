/*
 * Outcome of a bridge call, a success flag plus a payload, built through the factories and
 * rendered as JSON with fastjson's browser-compatible setting.
 */
package app.bridge.response

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import app.support.JsonModel

class BridgeResult(var ret: Boolean, var data: Any) : JsonModel() {

    // method area

    val result: Any
        get() = data

    fun isSuccess(): Boolean {
        return ret
    }

    override fun toString(): String {
        return JSON.toJSONString(this, SerializerFeature.BrowserCompatible)
    }

    // factory area

    companion object Factory {

        /**
         * Failures carry a typed message object, so ofFail("x") holds data with type "fail" and
         * message "x".
         */
        fun ofException(message:String): BridgeResult {
            return BridgeResult(false, ExceptionMessage(message))
        }

        fun ofFail(message:String = ""): BridgeResult {
            return BridgeResult(false, FailMessage(message))
        }

        fun ofSuccess(data:Any): BridgeResult {
            return BridgeResult(true, data)
        }
    }
}
