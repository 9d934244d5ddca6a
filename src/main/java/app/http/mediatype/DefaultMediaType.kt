/*
 * Matches any non-empty content and parses its media type string once, when the rule is
 * constructed.
 */
package app.http.mediatype

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

open class DefaultMediaType(mediaTypeString: String): MediaTypeRule {
    override val mediaType: MediaType = mediaTypeString.toMediaType()
    override fun matches(content: String): Boolean {
        return content.isNotEmpty()
    }

}
