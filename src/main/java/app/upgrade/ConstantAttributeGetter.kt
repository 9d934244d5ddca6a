/*
 * Returns the same fixed value for every attribute name asked for.
 */
package app.upgrade

class ConstantAttributeGetter(private val attributeValue: String) : AttributeGetter {

    override fun getAttribute(name: String): String {
        return this.attributeValue
    }

}
