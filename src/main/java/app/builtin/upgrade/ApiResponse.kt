/*
 * Generic response model holding an integer code and a nullable payload of type T.
 */
package app.builtin.upgrade

import app.support.JsonModel

open class ApiResponse<T> : JsonModel() {
    var code = 0
    var data: T? = null
}
