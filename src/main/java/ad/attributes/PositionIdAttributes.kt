/*
 * Adds a position ID to the shared source and app attributes.
 */
package ad.attributes

class PositionIdAttributes(attributes: String) : AdAttributes(attributes) {
    val positionId get() = getString("positionId")
}
