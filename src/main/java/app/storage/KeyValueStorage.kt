/*
 * init takes a Context before the other calls are used, as LocalStorageContext.isReady does.
 */
package app.storage

import android.content.Context

interface KeyValueStorage {
    fun put(key: String, value: String) : Boolean
    fun init(context : Context) : Boolean
    fun remove(key: String): Boolean
    fun get(key: String): String
}
