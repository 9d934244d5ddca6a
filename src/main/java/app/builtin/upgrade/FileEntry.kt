/*
 * Name and MD5 pair for one file expected in the bundled package.
 */
package app.builtin.upgrade

import app.support.JsonModel

class FileEntry : JsonModel() {
    /**
     * 文件名
     */
    var name: String = ""

    /**
     * 文件的MD5
     */
    var md5: String = ""
}
