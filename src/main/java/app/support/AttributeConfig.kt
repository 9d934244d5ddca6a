/*
 * Parses comma-separated key=value text into an insertion-ordered map and offers typed reads with
 * defaults, plus put for later changes.
 */
package app.support

open class AttributeConfig(attributeConfigs: String) {
    private var source: String = attributeConfigs
    private var map: HashMap<String, String> = LinkedHashMap()

    init {
        // Pieces without exactly one '=' are skipped, so "a=1,b,c=2=3" keeps only a, and a
        // repeated key keeps its last value.
        val attributes = attributeConfigs.split(",")
        for (attribute in attributes) {
            val kv  = attribute.split("=")
            if (kv.size == 2) {
                map[kv[0]] = kv[1]
            }
        }
    }

    fun put(key: String, value: String) {
        map[key] = value
    }

    fun getInt(key: String, default:Int = 0): Int {
        // Throws NumberFormatException when the stored value is not an integer.
        return getString(key, default.toString()).toInt()
    }

    fun getString(key: String, default:String = ""): String {
        return map[key] ?: default
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        // Only "true" in any letter case gives true; any other stored text gives false.
        return getString(key, default.toString()).toBoolean()
    }

    /**
     * Returns the live map, so any changes the caller makes alter later reads.
     */
    fun getMap(): HashMap<String, String> {
        return map
    }

    /**
     * Returns the original text; put changes are not reflected.
     */
    override fun toString() = source
}
