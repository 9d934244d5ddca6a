/*
 * Carries a named event's data and the results its listeners add. Each typed getter casts the
 * stored value and returns the default when the key is missing, null or of another type. For
 * example, argOfFloat on a stored Int yields the default.
 */
package app.event

/**
 * 事件数据类
 */
open class EventArgs(val name: String, data: Map<String, Any?> = HashMap()) {
    /**
     * Copy of the constructor map, so later changes to the caller's map do not reach this event.
     */
    val data = HashMap(data)

    val results = ResultList()

    fun getValue(key: String): Any? {
        return data[key]
    }

    fun argOfBool(key: String, defaultVal: Boolean = false): Boolean {
        return getValue(key) as? Boolean ?: defaultVal
    }

    fun argOfFloat(key: String, defaultVal: Float = 0f): Float {
        return getValue(key) as? Float ?: defaultVal
    }

    fun argOfInt(key: String, defaultVal: Int = 0): Int {
        return getValue(key) as? Int ?: defaultVal
    }

    fun argOfString(key: String, defaultArg: String = ""): String {
        return getValue(key) as? String ?: defaultArg
    }

    fun getString(key: String, defaultVal: String = "") = argOfString(key, defaultVal)

    fun getBoolean(key: String, defaultVal: Boolean = false) = argOfBool(key, defaultVal)

    fun getInt(key: String, defaultVal: Int = 0) = argOfInt(key, defaultVal)

    inline fun <reified Type> argOfType(key: String, defaultArg: Type? = null): Type? {
        return getValue(key) as? Type ?: defaultArg
    }
}
