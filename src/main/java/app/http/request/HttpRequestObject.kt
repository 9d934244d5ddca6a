/*
 * Fields default to empty, so absent JSON keys read as empty, not null.
 */
package app.http.request

import app.support.JsonModel

open class HttpRequestObject : JsonModel() {
    var url: String = ""
    var data: String = ""
    var headers: Map<String, String> = mapOf()
}
