/*
 * Holds one cash-out entry, a level and an amount, for JSON storage.
 */
package app.cashout

import app.support.JsonModel

class CashOutRecord : JsonModel() {
    var level: String = ""
    var amount: Float = 0f
}
