/*
 * Key-value contract for plugin settings; getParam's defaultVal defaults to null.
 */
package app.sdk.registry.params

interface SdkParams{
    fun setParam(key: String, value: Any?)

    fun getParam(key: String, defaultVal: Any? = null): Any?
}
