/*
 * Extracts the game resource zip bundled in the app's assets into a per-version cache directory,
 * then records that version as the current one. tryExtractPackage reads the bundled metadata asset
 * and asks VersionSettings whether that version should replace the installed one. Only then does
 * it call extractPackage. extractPackage resolves the target directory, unzips with an UnzipReport
 * whose failures UnzipReportCallback forwards, checks the listed files, and finally saves the
 * version through VersionSettings. VersionSettings is expected to be initialized first, because
 * resolving the directory depends on it.
 */
package app.builtin.upgrade

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs
import com.evdetia.gameshell.upgrade.UpgradeManager
import com.evdetia.gameshell.utils.zip.UnzipReport
import com.vallatra.gzyr.wz.R

/**
 * 内置安装包的管理工具类。
 *
 * 用于解压缩和管理内置在程序中的游戏资源包
 */
internal class BuiltinPackageManager(private val context: Context) : UpgradeManager() {
    companion object {
        private const val TAG = "BuiltinPackageManager"
    }


    /**
     * 解压内置安装包到缓存目录
     *
     * 如果内置安装包的版本比当前的安装包版本旧则不会进行解压操作。
     *
     * @param listener 解压结果监听器
     * @return true如果成功。否则返回false
     */
    fun tryExtractPackage(listener: ExtractListener? = null): Boolean {
        val builtinAppMeta = readBuiltinPackageMeta()

        Log.i(TAG, "tryExtractPackage: builtin app meta => $builtinAppMeta")

        // A missing or unparseable metadata asset is reported to the listener as BadConfig.
        if (builtinAppMeta == null) {
            Log.e(TAG, "tryExtractPackage: Invalid builtin app meta!")

            listener?.onFailed(
                ExtractBuiltinPackageFailedArgs.create(
                    ExtractBuiltinPackageFailedArgs.FailedReason.BadConfig
                )
            )
            return false
        }

        // Returns false without notifying the listener when the installed version is kept. For
        // example, installed 1.2.0 with its directory present and bundled 1.2.0 or 1.1.0.
        if (!VersionSettings.shouldUseVersion(builtinAppMeta.version)) {
            Log.i(TAG, "tryExtractPackage: builtin version is older")
            return false
        }

        return extractPackage(listener, builtinAppMeta)
    }

    private fun extractPackage(listener: ExtractListener?, builtinAppMeta: BuiltinAppMeta): Boolean {
        try {
            val unzipReport = UnzipReport().also {
                // File checking is enabled only when the metadata lists files; with an empty list
                // it is switched off.
                it.setCheckEnabled(builtinAppMeta.files.isNotEmpty())
                it.setFailureListener(UnzipReportCallback(builtinAppMeta, listener))
            }
            val packageDir = VersionSettings.getVersionDir(builtinAppMeta.version)

            if (packageDir == null) {
                Log.e(
                    TAG,
                    "unzipPackage: resolve version dir fail! version=>[${builtinAppMeta.version}]"
                )

                listener?.onFailed(
                    ExtractBuiltinPackageFailedArgs.create(
                        ExtractBuiltinPackageFailedArgs.FailedReason.UnzipFailed,
                        mapOf(
                            "type" to "dir resovle fail",
                            "version" to builtinAppMeta.version,
                        ),
                    )
                )
                return false
            }

            val zipFile = context.assets.open(context.getString(R.string.app_bundle_zip_file_name))

            // On unzip or check failure this method does not call the listener itself; any
            // notification comes from the UnzipReportCallback attached to the report.
            if (!unzipPackage(zipFile, packageDir, report = unzipReport)) {
                Log.e(
                    TAG,
                    "extractPackage: unzip package fail, no unzip report return! version=>[${builtinAppMeta.version}]"
                )
                return false
            }

            if (!unzipReport.checkFiles(builtinAppMeta.files)) {
                Log.e(
                    TAG,
                    "extractPackage: unzip package check unzip report fail! version=>[${builtinAppMeta.version}]"
                )
                return false
            }

            // The version is saved only after unzip and check succeed, so a failed extraction
            // leaves the previously recorded version current.
            if (!VersionSettings.updatePackageVersion(builtinAppMeta.version)) {
                Log.e(TAG, "extractPackage: update new package entry failed")
                listener?.onFailed(
                    ExtractBuiltinPackageFailedArgs.create(
                        ExtractBuiltinPackageFailedArgs.FailedReason.UpdateFailed,
                    )
                )
                return false
            }

            Log.i(TAG, "extractPackage: package extract success")
            listener?.onSuccess(builtinAppMeta.version)
            return true
        } catch (e: Exception) {
            Log.e(TAG, "extractPackage: extract package error", e)
            listener?.onFailed(
                ExtractBuiltinPackageFailedArgs.create(
                    ExtractBuiltinPackageFailedArgs.FailedReason.Exception,
                    e
                )
            )
            return false
        }
    }

    private fun readBuiltinPackageMeta(): BuiltinAppMeta? {
        try {
            val builtinConfigInput =
                context.assets.open(context.getString(R.string.app_bundle_meta_file_name))
            val builtinConfigContent = builtinConfigInput.use { it.readBytes() }

            // Any read or parse exception is logged and yields null, which tryExtractPackage
            // reports as BadConfig.
            return JSON.parseObject(builtinConfigContent, BuiltinAppMeta::class.java)
        } catch (e: Exception) {
            Log.e(TAG, "readBuiltinPackageMeta: read error", e)
        }
        return null
    }
}
