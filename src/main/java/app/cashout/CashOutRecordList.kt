/*
 * Wraps the cash-out entries in one object so they serialize together.
 */
package app.cashout

import app.support.JsonModel

class CashOutRecordList : JsonModel() {
    var records: List<CashOutRecord> = emptyList()
}
