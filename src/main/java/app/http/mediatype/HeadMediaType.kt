/*
 * Narrows the default rule to non-empty content that begins with one of the listed prefixes, tried
 * in order, so an empty prefix list never matches.
 */
package app.http.mediatype

class HeadMediaType(
    mediaTypeString: String,
    private val headCharacteristics: List<String>,
): DefaultMediaType(mediaTypeString) {
    override fun matches(content: String): Boolean {
        if(!super.matches(content)) {
            return false
        }

        headCharacteristics.forEach {
            if (content.startsWith(it)) {
                return true
            }
        }
        return false
    }
}
