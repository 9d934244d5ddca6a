/*
 * A message with a type tag whose toString is its fastjson JSON form.
 */
package app.bridge.response

import com.alibaba.fastjson.JSON

open class BridgeMessage(var type:String, var message:String) {

    override fun toString(): String {
        return JSON.toJSONString(this)
    }
}
