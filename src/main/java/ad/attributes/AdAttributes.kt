/*
 * Exposes source and app ID attributes read from an attribute string.
 */
package ad.attributes

import app.support.AttributeConfig

open class AdAttributes(attributes: String) : AttributeConfig(attributes) {
    val sourceId get() = getString("sourceId")
    val appId get() = getString("appId")
}
