/*
 * value stays null when absent, and only save needs it.
 */
package app.storage

import app.support.JsonModel

class StorageParams : JsonModel() {
    var key: String = ""
    var value: String?= null
}
