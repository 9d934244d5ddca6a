/*
 * Pairs a name with an optional file and computes the file's MD5 lazily on first read of md5.
 * Later matches by name or digest reuse that cached value.
 */
package app.resource

import app.support.Md5Helper
import java.io.File

class CachedFile(
    val name: String,
    private val file: File?
){
    /**
     * An empty string means "not computed yet". A missing file also yields an empty digest, so it
     * is recomputed on every read.
     */
    private var cachedMd5:String = ""
    val md5 get() :String{
        if (cachedMd5.isEmpty()) {
            cachedMd5 = computeMd5()
        }
        return cachedMd5
    }

    companion object{
        fun create(name: String, file: File?):CachedFile{
            return CachedFile(name, file)
        }
    }

    private fun computeMd5():String{
        if (file != null && file.exists()) {
            return Md5Helper.md5OfFile(file)?:""
        }
        return ""
    }

    fun matchesMd5(targetMd5:String):Boolean{
        return md5 == targetMd5
    }

    fun matchesName(targetName:String):Boolean{
        return name == targetName
    }
}
