/*
 * Returns true only when the stored LaunchCount is exactly 1; a missing count reads as 0.
 */
package app.support

import app.storage.CacheStorage

object LaunchCountHelper {
    fun isFirstLaunch(): Boolean {
        return CacheStorage.getInt("LaunchCount", 0) == 1
    }
}
