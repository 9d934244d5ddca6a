/*
 * Builds an upgrade URL by reading the "upgrade.template" string from metadata and replacing each
 * %key% placeholder with the value of the matching attribute getter. Three built-in getters read
 * appTag, platformTag and upgrade.host from the same metadata, each with its own fallback.
 * putAttribute and putAttributeGetter add or replace getters. They affect only build calls made
 * after them.
 */
package app.upgrade

import android.os.Bundle
import android.util.Log

class UpgradeUrlBuilder(private val metadata: Bundle?) {


    companion object {
        private const val TAG = "UpgradeUrlBuilder"
    }


    @Suppress("SpellCheckingInspection")
    private val attributeGetters: HashMap<String, AttributeGetter> = hashMapOf(
        "appTag" to BundleAttributeGetter(this.metadata, "commonApp"),
        "platformTag" to BundleAttributeGetter(this.metadata, "commonPlatform"),
        "upgrade.host" to BundleAttributeGetter(this.metadata, "unknown.upgrade-host.com")
    )


    private fun finalizeUpgradeUriTemplate(upgradeUriTemplate: String): String? {

        try {
            var template = upgradeUriTemplate

            for ((key, getter) in this.attributeGetters) {
                val start = "%"
                val end = "%"
                val pat = start + key + end

                if (template.contains(pat)) {
                    template = template.replace(pat, getter.getAttribute(key), false)
                }
            }

            return template

        } catch (e: Exception) {
            Log.e(Companion.TAG, "finalizeUpgradeUriTemplate: template=>[$upgradeUriTemplate]", e)
        }

        return null
    }

    // region public methods

    fun putAttributeGetter(name: String, attributeGetter: AttributeGetter) {
        attributeGetters[name] = attributeGetter
    }

    fun putAttribute(name: String, value: String) {
        this.putAttributeGetter(name, ConstantAttributeGetter(value))
    }

    /**
     * Returns [defaultUrl] if metadata == null or the template cannot be expanded,
     * otherwise the expanded "upgrade.template" value from metadata (or [defaultUrl] as template)
     */
    fun build(defaultUrl: String = ""): String {
        var url = defaultUrl

        // With null metadata no substitution happens, so defaultUrl is returned unchanged even if
        // it contains placeholders.
        if (this.metadata != null) {
            val upgradeUriTemplate = this.metadata.getString("upgrade.template", defaultUrl)
            // A null result means substitution threw; build then returns defaultUrl rather than
            // partly expanded text.
            url = finalizeUpgradeUriTemplate(upgradeUriTemplate) ?: return defaultUrl
        }

        Log.i(Companion.TAG, "build: Upgrade Url => [$url]")

        return url
    }

    // endregion

}
