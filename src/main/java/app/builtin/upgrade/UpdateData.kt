/*
 * Payload of an update response, holding the latest package info or null.
 */
package app.builtin.upgrade

import app.support.JsonModel

class UpdateData : JsonModel() {
    var latest: PackageInfo? = null
}
