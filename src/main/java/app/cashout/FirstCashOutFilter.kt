/*
 * Matches an event only when it produces the first stored cash-out entry. Each call adds the args'
 * level and amount to storage, so repeated checks keep growing the list. The result is true only
 * if the add succeeds and the list then holds exactly one entry.
 */
package app.cashout

import android.util.Log
import report.filter.ArgsFilter

class FirstCashOutFilter : ArgsFilter() {
    companion object {
        private const val TAG: String = "1stCashOutFilter"
    }

    @Suppress("NestedLambdaShadowedImplicitParameter")
    override fun matches(args: HashMap<String, Any?>?): Boolean {
        return try {
            args?.let {
                // Missing keys fall back to an empty level and a zero amount. A value of another
                // type throws, which gives false.
                val level = (it["level"] ?: "") as String
                val amount = (it["amount"] ?: 0.0F) as Float

                val cashOutRecords: CashOutRecords? = CashOutRecords.load(true)

                if (cashOutRecords != null) {
                    if (cashOutRecords.addRecord(level, amount)) {
                        if (cashOutRecords.recordCount == 1) {
                            return true
                        }
                    }
                }
            }

            false
        } catch (e: Exception) {
            Log.e(TAG, "isEventArgsSatisfied: args=>[$args]", e)

            false
        }
    }
}
