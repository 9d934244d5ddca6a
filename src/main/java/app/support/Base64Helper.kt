/*
 * Base64-encodes the UTF-8 bytes of a string, with NO_WRAP leaving out line breaks.
 */
package app.support

import android.util.Base64

object Base64Helper {
    fun encode(input: String): String {
        return Base64.encodeToString(input.toByteArray(), Base64.NO_WRAP)
    }
}
