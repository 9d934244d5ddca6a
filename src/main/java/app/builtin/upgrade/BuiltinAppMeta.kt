/*
 * Bundled package metadata: its version and the file entries used for checks after unzipping.
 */
package app.builtin.upgrade

import app.support.JsonModel

internal class BuiltinAppMeta : JsonModel() {
    var version = ""
    var files = listOf<FileEntry>()

    override fun toString(): String {
        return "version:" + version
    }
}
