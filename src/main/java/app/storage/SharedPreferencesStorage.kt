/*
 * Keeps strings in the private preferences file "localStorage". preferences is assigned only in
 * init, and before that, reads and writes throw UninitializedPropertyAccessException. Each method
 * catches this, returning false or "". Writes use apply, so true means the edit was accepted in
 * memory while the disk write happens later.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class SharedPreferencesStorage: KeyValueStorage {
    private lateinit var preferences: SharedPreferences

    override fun put(key: String, value: String): Boolean {
        return try {
            preferences.edit().run {
                putString(key, value)
                apply()
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "save: error => ${e.message}", e)
            false
        }
    }

    override fun init(context: Context): Boolean {
        // Always returns true, so isReady's init check fails only through an exception.
        preferences = context.getSharedPreferences("localStorage", Context.MODE_PRIVATE)
        return true
    }

    override fun remove(key: String): Boolean {
        return try {
            preferences.edit().run {
                remove(key)
                apply()
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "delete: error => ${e.message}", e)
            false
        }
    }

    override fun get(key: String): String {
        return try {
            // The "" default and the null fallback both map a missing key to an empty string.
            preferences.getString(key, "") ?: ""
        } catch (e: Exception) {
            Log.e(TAG, "load: error => ${e.message}", e)
            ""
        }
    }

    companion object {
        const val TAG = "spLocalStorage"
    }
}
