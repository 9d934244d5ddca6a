/*
 * Appends the ParamBuilder query to the index path; if no platform is set, the result ends in a
 * bare '?'.
 */
package app.support

open class UrlBuilder(private val indexFilePath: String) {
    private val params = ParamBuilder()
    fun withPlatform(platform: String): UrlBuilder {
        params.put("platform", platform)
        return this
    }

    fun build(): String {
        return "${indexFilePath}?${params.build()}"
    }
}
