/*
 * Adds a unit ID to the shared source and app attributes.
 */
package ad.attributes

class UnitIdAttributes(attributes: String) : AdAttributes(attributes) {
    val unitId get() = getString("unitId")
}
