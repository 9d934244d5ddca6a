/*
 * Picks a media type for body text by trying the shared rules in order and returning the first
 * match's type, with plain UTF-8 text as the fallback.
 */
package app.http.mediatype

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

class MediaTypeResolver {
    fun mediaTypeFor(content: String) : MediaType {
        rules.forEach {
            if(it.matches(content)) {
                return it.mediaType
            }
        }
        return defaultMediaType
    }

    companion object {
        /**
         * Order matters: the catch-all accepts any non-empty text, so JSON must be checked first,
         * and only empty content reaches defaultMediaType.
         */
        private val rules : List<MediaTypeRule> = listOf(
            HeadMediaType("application/json;charset=utf-8", listOf("{", "[")),
            DefaultMediaType("text/plain;charset=utf-8")
        )

        private val defaultMediaType: MediaType = "text/plain;charset=utf-8".toMediaType()
    }
}
