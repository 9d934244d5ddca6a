/*
 * Checks one named event argument against a value filter; matches passes the looked-up argument,
 * or the default, to whitelist.accepts.
 */
package report.filter

import android.util.Log
import report.filter.value.ValueFilter

class ArgValueFilter(private val key: String, private val defaultValue: Any, private val whitelist: ValueFilter) : ArgsFilter() {

    private fun lookupArg(args: HashMap<String, Any?>?) : Any {
        try {
            if (null != args && args.containsKey(key)) {
                // A key mapped to null still falls back to defaultValue, so the whitelist never
                // receives null.
                return args[key] ?: defaultValue
            }
        } catch (e: Exception) {
            Log.e(TAG, "getSuffixValue: args=>[$args], key=>[$key], default=>[$defaultValue]", e)
        }
        return defaultValue
    }
    override fun matches(args: HashMap<String, Any?>?): Boolean {
        return whitelist.accepts(lookupArg(args))
    }
    companion object {
        private const val TAG = "EventArgFilter"
    }
}
