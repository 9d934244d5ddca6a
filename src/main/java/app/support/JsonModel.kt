/*
 * Subclasses get a toString that serializes the object to JSON text with fastjson.
 */
package app.support

import com.alibaba.fastjson.JSON

open class JsonModel {
    override fun toString(): String {
        return JSON.toJSONString(this)
    }
}
