/*
 * Supplies the text that replaces a named placeholder in UpgradeUrlBuilder templates.
 */
package app.upgrade

interface AttributeGetter {
    fun getAttribute(name: String): String
}
