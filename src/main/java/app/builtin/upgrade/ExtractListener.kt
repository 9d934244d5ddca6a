/*
 * Receives the result of bundled package extraction: the installed version on success, or failure
 * details.
 */
package app.builtin.upgrade

import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs

interface ExtractListener {
    /**
     * 解压安装包成功时的回调
     *
     * @param version 安装包版本将
     */
    fun onSuccess(version: String)

    /**
     * 内置安装包解压缩失败时的回调
     */
    fun onFailed(failedArgs: ExtractBuiltinPackageFailedArgs)
}
