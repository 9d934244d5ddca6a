/*
 * Pairs a content test with a media type, and the resolver reads mediaType only when matches
 * returns true.
 */
package app.http.mediatype

import okhttp3.MediaType

interface MediaTypeRule {
    fun matches(content: String): Boolean
    val mediaType: MediaType
}
