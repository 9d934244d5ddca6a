/*
 * Adds a slot ID and a template flag that falls back to the given default.
 */
package ad.attributes

class SlotAttributes(attributes: String) : AdAttributes(attributes) {
    val slotId get() = getString("slotId")
    fun isTemplate(value: Boolean = false) = getBoolean("isTemplate", value)
}
