/*
 * Record of the installed package, its version and directory, which VersionSettings stores as JSON
 * in preferences.
 */
package app.builtin.upgrade

class PackageSettings {
    /**
     * 版本号
     */
    var version = ""

    /**
     * 当前已经安装的安装包的文件目录
     */
    var dir = ""

    companion object {
        fun create(dir: String, version: String): PackageSettings {
            val obj = PackageSettings()

            obj.dir = dir
            obj.version = version

            return obj
        }
    }
}
