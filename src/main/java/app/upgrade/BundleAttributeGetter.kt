/*
 * Reads the named string from optional metadata, returning defaultValue when the bundle is null or
 * lacks the key.
 */
package app.upgrade

import android.os.Bundle

class BundleAttributeGetter(private val metadata: Bundle?, private val defaultValue: String = "") :
    AttributeGetter {

    override fun getAttribute(name: String): String {
        return this.metadata?.getString(name, this.defaultValue) ?: this.defaultValue
    }

}
