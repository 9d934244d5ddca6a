/*
 * Measures whole seconds since construction or the last resetTime and tells whether a given
 * cool-down has passed.
 */
package app.support

import android.util.Log

class CoolDownHelper {
    private var lastResetTime: Long = currentMillis()

    private fun getElapsedSeconds(): Int {
        // Integer division truncates, so 2999 ms after a reset counts as 2 seconds and
        // isCoolDownOver(3) is still false.
        val interval = ((currentMillis() - lastResetTime) / 1000).toInt()
        Log.d(TAG, "getCurrentInterval: time interval => [$interval]")
        return interval
    }

    fun isCoolDownOver(interval:Int): Boolean {
        return getElapsedSeconds() >= interval
    }

    fun resetTime() {
        lastResetTime = currentMillis()
        Log.d(TAG, "resetTime: start => [$lastResetTime]")
    }

    companion object {
        private const val TAG = "CoolDownHelper"
        private fun currentMillis() = System.currentTimeMillis()
    }
}
