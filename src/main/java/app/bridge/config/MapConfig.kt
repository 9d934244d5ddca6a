/*
 * Keeps configuration in an in-memory HashMap.
 */
package app.bridge.config

import java.util.HashMap

open class MapConfig : ConfigStore {
    private val values = HashMap<String, Any?>()

    /**
     * A key stored with a null value also yields defaultVal, even though contains reports the key
     * as present.
     */
    override fun get(name: String, defaultVal: Any?): Any? {
        return values[name] ?: defaultVal
    }

    override fun put(name: String, value: Any?) {
        values[name] = value
    }

    override fun contains(name: String): Boolean {
        return values.containsKey(name)
    }
}
