/*
 * Describes one downloadable resource package as a JSON model: where to fetch it, its MD5, its
 * version and the expected file entries. getPackageUrl turns a relative url into a full one
 * against a base the caller supplies.
 */
package app.builtin.upgrade

import app.support.JsonModel

/**
 * 安装包信息。包含了安装包的数据资源和当前的版本信息
 */
open class PackageInfo : JsonModel() {
    /**
     * 安装包地址
     */
    var url = ""

    /**
     * 安装包的MD5
     */
    var md5 = ""

    /**
     * 版本号
     */
    var version = ""

    /**
     * 文件列表
     */
    var files = listOf<FileEntry>()

    /**
     * Any url containing "://" is returned as is; otherwise it is joined with a slash, e.g. base
     * "B" and url "v2/p.zip" give "B/v2/p.zip".
     */
    fun getPackageUrl(urlBase: String): String {
        return if (url.contains("://")) {
            url
        } else {
            "${urlBase}/${url}"
        }
    }
}
