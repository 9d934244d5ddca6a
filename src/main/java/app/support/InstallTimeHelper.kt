/*
 * Stores the first recorded install time in CacheStorage and reports how many day numbers have
 * passed since then; a stored 0 means nothing is recorded yet.
 */
package app.support

import app.storage.CacheStorage

object InstallTimeHelper {
    fun getInstallDays(): Long {
        val installTime = readInstallTime()
        if (installTime == 0L) return 0L

        val daysNow = System.currentTimeMillis().toDays()
        val installDays = installTime.toDays()
        // Counts day boundaries crossed, not full 24-hour spans, so an install one hour before a
        // boundary that is checked one hour after it gives 1.
        return daysNow - installDays
    }

    fun recordInstallTime() {
        if (readInstallTime() == 0L) {
            writeInstallTime()
        }
    }

    /**
     * milliseconds since 1970/1/1 => day number, shifted by a fixed offset
     */
    private fun Long.toDays(): Long {
        return (this - 230400000) / 86400000
    }

    private fun writeInstallTime() {
        CacheStorage.putLong(KEY_INSTALL_TIME, System.currentTimeMillis())
    }

    private fun readInstallTime(): Long {
        return CacheStorage.getLong(KEY_INSTALL_TIME, 0)
    }

    private const val KEY_INSTALL_TIME: String = "InstallTime"
}
