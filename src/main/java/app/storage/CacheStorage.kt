/*
 * Wraps one private SharedPreferences file named "cache" with typed getters and setters that never
 * throw. The file is opened from the application instance when the object is first used. Reads
 * fall back to the caller's default on any exception, for example a ClassCastException when the
 * key holds another type. Writes queue the change with apply() and return whether editing raised.
 * increment is a read-modify-write built on getInt and putInt.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import app.shell.GameShellApp

/** 缓存存储 */
object CacheStorage {
    // region private field

    private const val logTag = "CacheStorage"
    
    /**
     * Set only by initPreferences from init, so it is assigned before any public method can run.
     */
    private lateinit var sharedPreferences : SharedPreferences
    // endregion

    // region construct
    init {
        initPreferences()
    }

    private fun initPreferences() {
        this.sharedPreferences =
                GameShellApp.instance.getSharedPreferences("cache", Context.MODE_PRIVATE)
    }

    // endregion

    // region public methods

    fun getBoolean(key: String, defaultVal: Boolean): Boolean {
        try {
            return this.sharedPreferences.getBoolean(key, defaultVal)
        } catch (_: Exception) { }

        return defaultVal
    }

    fun getInt(key: String, defaultVal: Int): Int {
        try {
            return this.sharedPreferences.getInt(key, defaultVal)
        } catch (_: Exception) { }

        return defaultVal
    }

    fun getLong(key: String, defaultVal: Long): Long {
        try {
            return this.sharedPreferences.getLong(key, defaultVal)
        } catch (_: Exception) { }

        return defaultVal
    }

    fun getString(key: String, defaultVal: String = ""): String {
        try {
            // getString's return type is nullable, so a null result is also mapped to defaultVal.
            return this.sharedPreferences.getString(key, defaultVal) ?: defaultVal
        } catch (_: Exception) { }

        return defaultVal
    }

    fun increment(key: String, step: Int = 1): Boolean {
        // A missing key, or one that makes getInt fail, starts from 0: a stored 4 with step 1
        // writes 5, and a fresh key with step 1 writes 1.
        val old = getInt(key, 0)
        val newVal = old + step
        return putInt(key, newVal)
    }

    fun putBoolean(key: String, newValue: Boolean): Boolean {
        var success: Boolean
        try {
            val editor = this.sharedPreferences.edit()
            editor.putBoolean(key, newValue)
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so true only means no exception occurred while editing.
            editor.apply()

            success = true
        } catch (e: Exception) {
            Log.e(CacheStorage.logTag, "set bool new value error, key=>[$key], value=>[$newValue]", e)

            success = false
        }

        return success
    }

    fun putInt(key: String, newValue: Int): Boolean {
        var success: Boolean
        try {
            val editor = this.sharedPreferences.edit()
            editor.putInt(key, newValue)
            editor.apply()

            success = true
        } catch (e: Exception) {
            Log.e(logTag, "set int new value error, key=>[$key], value=>[$newValue]", e)

            success = false
        }

        return success
    }

    fun putLong(key: String, newValue: Long): Boolean {
        var success: Boolean
        try {
            val editor = this.sharedPreferences.edit()
            editor.putLong(key, newValue)
            editor.apply()

            success = true
        } catch (e: Exception) {
            Log.e(logTag, "set int new value error, key=>[$key], value=>[$newValue]", e)

            success = false
        }

        return success
    }

    fun putString(key: String, newValue: String): Boolean {
        var success: Boolean
        try {
            val editor = this.sharedPreferences.edit()
            editor.putString(key, newValue)
            editor.apply()

            success = true
        } catch (e: Exception) {
            // Each put method logs the key and value on failure and returns false instead of
            // rethrowing.
            Log.e(CacheStorage.logTag, "set string new value error, key=>[$key], value=>[$newValue]", e)

            success = false
        }

        return success
    }

    // endregion
}
