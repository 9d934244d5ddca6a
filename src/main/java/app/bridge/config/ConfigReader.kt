/*
 * Wraps a ConfigStore with read-only lookups.
 */
package app.bridge.config

open class ConfigReader(private val config: ConfigStore) {

    fun getValue(name: String, defaultVal: Any?): Any? {
        return config.get(name, defaultVal)
    }

    /**
     * Returns defaultVal when the key is absent, when its value is null, or when the value is not
     * a T. For example, a stored "5" read as Int gives defaultVal.
     */
    inline fun <reified T> getTyped(name: String, defaultVal: T?): T? {
        return if (hasKey(name)) {
            (getValue(name, defaultVal) as? T) ?: defaultVal
        } else {
            defaultVal
        }
    }

    fun hasKey(name: String): Boolean {
        return config.contains(name)
    }
}
