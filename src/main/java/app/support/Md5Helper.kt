/*
 * Computes lowercase hex MD5 digests of a string's UTF-8 bytes or of a file's contents; both paths
 * share toHex and return null if hashing throws.
 */
package app.support

import util.bytes.ByteOps
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object Md5Helper {
    fun md5(content: String): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5")
            content.toByteArray().let {
                digest.update(it, 0, it.size)
            }
            digest.digest().toHex()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun md5OfFile(file: File): String? {
        // Directories and missing paths return null before any stream is opened.
        if (!file.isFile) return null

        return try {
            val digest = MessageDigest.getInstance("MD5")
            // use closes the stream even when reading throws, and an empty file still yields the
            // 16-byte digest of no input.
            FileInputStream(file).use { fis ->
                val buffer = ByteArray(1024)
                var len: Int
                while (fis.read(buffer, 0, 1024).also { len = it } != -1) {
                    digest.update(buffer, 0, len)
                }
            }
            digest.digest().toHex()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun ByteArray?.toHex(): String? {
        if (this == null || this.isEmpty()) return null
        // Each byte becomes two hex digits, so the 16-byte digest gives 32 characters.
        StringBuilder("").also { stringBuilder ->
            for (byte in this) {
                Integer.toHexString(ByteOps.maskToInt(byte, 0xFF)).let {
                    // Single-digit results are zero-padded, so 10 renders as "a" and is written as
                    // "0a".
                    if (it.length < 2) stringBuilder.append(0)
                    stringBuilder.append(it)
                }
            }
            return stringBuilder.toString()
        }
    }
}
