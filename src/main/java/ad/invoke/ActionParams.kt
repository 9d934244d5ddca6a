/*
 * Wraps an optional fastjson JSONObject of call parameters and answers typed lookups with
 * fallbacks, so a null object or a missing key yields the caller's default instead of throwing.
 * The object can be passed to the constructor or replaced later by parseParams, and every getter
 * reads whichever object is current at the time of the call.
 */
package ad.invoke

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

/**
 * 调用参数
 *
 * 对调用的参数信息（JSONObject）进行封装，将参数列表对象转换为容易理解和使用的方法
 */
open class ActionParams constructor(parameters: JSONObject? = null) {
    var params: JSONObject? = parameters
        private set

    fun hasKey(key: String): Boolean {
        return params?.containsKey(key) == true
    }

    fun getId(defaultId: String = ""): String {
        return getString("id", defaultId)
    }

    /**
     * A present key is converted by fastjson's getIntValue, so a stored "12" gives 12; the default
     * applies only when the object is null or the key is absent.
     */
    fun getInt(key: String, defaultInt: Int = 0): Int {
        return params?.let {
            if (it.containsKey(key)) {
                it.getIntValue(key)
            } else {
                defaultInt
            }
        } ?: defaultInt
    }

    fun getObject(key: String): JSONObject? {
        return params?.getJSONObject(key)
    }

    fun getString(key: String, defaultValue: String = ""): String {
        return params?.let {
            if (it.containsKey(key)) {
                it.getString(key)
            } else {
                defaultValue
            }
        } ?: defaultValue
    }

    fun getType(defaultType: String = ""): String {
        return getString("type", defaultType)
    }

    fun hasId(): Boolean {
        return hasKey("id")
    }

    /**
     * Replaces the current object with the parsed text; returns true whenever parsing does not
     * throw.
     */
    fun parseParams(parameters: String): Boolean {
        this.params = JSON.parseObject(parameters)
        return true
    }

    fun hasType(): Boolean {
        return hasKey("type")
    }

    override fun toString(): String {
        return params?.let { JSON.toJSONString(it) } ?: ""
    }
}
