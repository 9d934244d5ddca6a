/*
 * Parses the JSON text in an event's "params" argument once, at construction, and offers lookups
 * that fall back to a default. The typed getters read the value as a string through getString,
 * then convert it, so numbers and booleans stored as JSON values or as quoted text both convert.
 * Subclasses add named properties that call these getters.
 */
package app.bridge.params

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import app.event.EventArgs

open class BridgeParams(args: EventArgs) {
    /**
     * A null parse result becomes an empty object, so later lookups never run on null.
     */
    private var params: JSONObject = JSON.parseObject(args.argOfString("params")) ?: JSONObject()

    /**
     * The default is returned only if the lookup throws; a missing key gives null, not defaultVal.
     */
    operator fun get(key: String, defaultVal: Any? = null): Any? {
        return try {
            this.params.get(key)
        } catch (e: Exception) {
            defaultVal
        }
    }

    fun getBool(key: String, defaultVal: Boolean = false): Boolean {
        return try {
            // Any non-empty text other than "true" (any case) gives false, not defaultVal.
            getString(key).let { if (it.isNotEmpty()) { it.toBoolean() } else defaultVal }
        } catch (e: Exception) {
            defaultVal
        }
    }

    fun getFloat(key: String, defaultVal: Float = 0f): Float {
        return try {
            // Text that is not a number throws and is caught, so "abc" gives defaultVal (0f).
            getString(key).let { if (it.isNotEmpty()) { it.toFloat() } else defaultVal }
        } catch (e: Exception) {
            defaultVal
        }
    }

    fun getInt(key: String, defaultVal: Int = 0): Int {
        return try {
            getString(key).let { if (it.isNotEmpty()) { it.toInt() } else defaultVal }
        } catch (e: Exception) {
            defaultVal
        }
    }

    /**
     * An absent key or a JSON null gives defaultVal; an empty string is returned as is, and the
     * typed getters treat it as missing.
     */
    fun getString(key: String, defaultVal: String = ""): String {
        return this.params.getString(key) ?: defaultVal
    }
}
