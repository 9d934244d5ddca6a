/*
 * Stores params in a HashMap; a key stored as null reads back as defaultVal, just like a missing
 * key.
 */
package app.sdk.registry.params

open class MapParams: SdkParams {
    private val values = HashMap<String, Any?>()

    final override fun setParam(key: String, value: Any?) {
        values[key] = value
    }

    override fun getParam(key: String, defaultVal: Any?): Any? {
        return values[key] ?: defaultVal
    }
}
