/*
 * Keeps a growing list of cash-out entries, persisted as one JSON string in cache storage under a
 * fixed key. load reads the stored string and parses it into a new instance, and addRecord appends
 * an entry and, by default, writes the whole list back. Serializing and parsing catch their own
 * exceptions and report failure as an empty string or false.
 */
package app.cashout

import android.util.Log
import app.storage.CacheStorage
import com.alibaba.fastjson.JSON

class CashOutRecords : Any() {
    private val records: ArrayList<CashOutRecord> = ArrayList()

    val recordCount: Int
        get() = records.size

    @Suppress("SameParameterValue")
    fun addRecord(level: String, amount: Float, saveRecord: Boolean = true): Boolean {
        return try {
            records.add(
                CashOutRecord()
                    .also {
                        it.level = level
                        it.amount = amount
                    }
            )
            if (saveRecord) {
                saveRecords()
            }

            true
        } catch (e: Exception) {
            Log.e(LOG_TAG, "updateCashOutRecords: level=>[$level], amount=>[$amount], autoSave=>[$saveRecord]", e)
            false
        }
    }

    private fun serializeRecords(): String {
        return try {
            JSON.toJSONString(CashOutRecordList().also { it.records = records })
        } catch (e: Exception) {
            Log.e(LOG_TAG, "getRecordsContent: records=>[$records]")
            ""
        }
    }

    private fun parseRecords(recordsContent: String): Boolean {
        return try {
            // Empty content, as when nothing has been stored yet, counts as success with no
            // records.
            if (recordsContent.isNotEmpty()) {
                val parsed = JSON.parseObject(recordsContent, CashOutRecordList::class.java)
                records.addAll(parsed.records)
            }
            true
        } catch (e: Exception) {
            Log.e(LOG_TAG, "parseRecords: records=>[$recordsContent]", e)
            false
        }
    }

    private fun saveRecords() {
        val content = serializeRecords()
        // A failed serialization gives an empty string, so the stored copy is left as it was
        // rather than erased.
        if (content.isNotEmpty()) {
            CacheStorage.putString(STORAGE_KEY, content)
        }
    }

    companion object {
        private const val LOG_TAG = "CashOutRecords"
        private const val STORAGE_KEY = "CashOutRecords"

        fun load(resetOnError: Boolean): CashOutRecords? {
            val recordsContent = CacheStorage.getString(STORAGE_KEY, "")

            return CashOutRecords().let {
                // If parsing fails, resetOnError still returns the new instance, which is empty
                // because addAll never ran. Otherwise the result is null.
                if (it.parseRecords(recordsContent) || resetOnError)
                    it
                else
                    null
            }
        }
    }
}
