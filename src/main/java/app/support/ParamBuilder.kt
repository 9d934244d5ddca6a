/*
 * Joins the stored pairs as key=value with '&' between them, so a=1 and b=2 give "a=1&b=2" in
 * HashMap order, which may differ from insertion order; with no pairs the result is an empty
 * string.
 */
package app.support

class ParamBuilder {
    private val params: HashMap<String, String> = HashMap()
    fun put(key: String, value: String) {
        params[key] = value
    }

    fun build(): String {
        var paramsText = ""
        for (param in params) {
            paramsText += param.key
            paramsText += "="
            paramsText += param.value
            paramsText += "&"
        }
        return paramsText.trimEnd('&')
    }
}
