/*
 * Wraps one result value. Each accessor casts it and returns the default when the value is null or
 * of another type; for example, asInt on a Long yields the default.
 */
package app.event

class ResultValue(private val value: Any?) {
    fun asBoolean(defaultValue: Boolean = false): Boolean {
        return value as? Boolean ?: defaultValue
    }

    fun asInt(defaultValue: Int = 0): Int {
        return value as? Int ?: defaultValue
    }

    fun asString(defaultValue: String = ""): String {
        return value as? String ?: defaultValue
    }

    inline fun <reified Type> asObject(defaultValue: Type? = null): Type? {
        return rawValue() as? Type ?: defaultValue
    }

    // 获取原始值
    fun rawValue(): Any? = value
}
