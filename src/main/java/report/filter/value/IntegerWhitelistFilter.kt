/*
 * Accepts a value when it is an Int, or a String that parses to an Int, found in the whitelist;
 * any other type is rejected.
 */
package report.filter.value

import android.util.Log

open class IntegerWhitelistFilter(private val intWhitelist: List<Int>): ValueFilter {

    private fun describeWhitelist() : String {
        var result = ""
        for (w in intWhitelist) {
            result += "$w,"
        }
        return result.trimEnd(',')
    }

    override fun accepts(value: Any): Boolean {
        return try {
            return if (value is String) {
                // A non-numeric string such as "abc" makes toInt throw, and the catch below turns
                // that into false.
                intWhitelist.indexOf(value.toInt()) != -1
            } else if(value is Int) {
                intWhitelist.indexOf(value) != -1
            } else {
                false
            }

        } catch (e: Exception) {
            Log.e(TAG, "isInWhitelist: value=>[$value], whitelist=>[${describeWhitelist()}]", e)
            false
        }
    }

    companion object {
        private const val TAG = "IntegerWhitelistFilter"
    }
}
