/*
 * Checks a remote asset server for a newer package version, downloads its zip, verifies the MD5,
 * unzips it into a per-version directory and records it as the current version. startUpgrade waits
 * six seconds and then queues doUpgrade on a single background thread. doUpgrade calls
 * getLatestPackageVersion, downloadPackage, unzipPackage, UnzipReport.checkFiles and
 * VersionSettings.updatePackageVersion in that order. Every failing step reports to the optional
 * UpgradeListener and stops the run, and only a run that finishes calls onSuccess. The base URL
 * must be set through setAssetServerHost before any upgrade can reach the server.
 */
package com.evdetia.gameshell.upgrade

import android.os.Handler
import android.util.Log

import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.upgrade.UpgradeFailedArgs.FailedReason
import com.evdetia.gameshell.utils.zip.UnzipReport

import app.builtin.upgrade.PackageInfo
import app.builtin.upgrade.UpdateResponse
import app.builtin.upgrade.UpgradeListener
import app.builtin.upgrade.VersionSettings
import app.resource.CachedFile
import app.resource.UnzipManager
import app.support.Md5Helper

import java.io.File
import java.io.InputStream
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Declared open so it can be subclassed; all of its state is per instance, and only TAG in the
 * companion is shared.
 */
open class UpgradeManager {

    /**
     * One OkHttpClient serves both the version query and the package download, and both calls are
     * blocking execute() calls made on the executor thread.
     */
    private val httpClient = OkHttpClient()
    /**
     * Left empty until setAssetServerHost is called; while it is empty, getLatestUrl returns ""
     * and no request is sent.
     */
    private var assetBaseUrl = ""
    /**
     * A single thread, so upgrades queued by repeated startUpgrade calls run one after another and
     * never at the same time.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Rejects startUpgrade calls made during the six-second delay; it is cleared once the task is
     * handed to the executor, not when doUpgrade ends.
     */
    private var upgrading = false

    /**
     * True whenever VersionSettings reports a versions directory; the directory's contents are not
     * inspected.
     */
    fun hasCachedPackage(): Boolean {
        val versionDir = VersionSettings.versionsDir
        return versionDir != null
    }

    fun clearCachedPackage() {
        VersionSettings.versionsDir?.deleteRecursively()
    }

    // packages are served from "<assetServerHost>/packages"
    fun setAssetServerHost(assetServerHost:String) {
        assetBaseUrl = "$assetServerHost/packages"
    }

    fun startUpgrade(listener: UpgradeListener? = null) {
        if (upgrading) {
            return
        }
        upgrading = true

        // The no-argument Handler binds to the calling thread's Looper, so startUpgrade must be
        // called from a thread that has one, such as the main thread.
        Handler().postDelayed({
            try {
                executor.execute {
                    doUpgrade(listener)
                }
            } finally {
                upgrading = false
            }
        }, TimeUnit.SECONDS.toMillis(6))
    }

    /**
     * Returns the server's latest PackageInfo only when VersionSettings.shouldUseVersion accepts
     * its version; every other outcome reports through onFailed and returns null.
     */
    private fun getLatestPackageVersion(listener: UpgradeListener?, ): PackageInfo? {
        // Local helper that tags the args with a "type" key and sends them to the listener as a
        // request-latest-version failure; with no listener, failures are only logged or silently
        // dropped.
        fun onFailed(type: String, args: HashMap<String, Any?>) {
            if (listener != null) {
                args["type"] = type
                listener.onFailed(UpgradeFailedArgs.createRequestLatestVersionFailed(args))
            }
        }

        val urlString = getLatestUrl()
        if (urlString.isEmpty()) {
            return null
        }

        try {
            val httpRequest = Request.Builder().url(urlString).build()
            val httpResponse = httpClient.newCall(httpRequest).execute()
            // There are two status layers: the HTTP status must be 200, and the JSON body's own
            // code field must also be 200.
            if (httpResponse.code == 200) {
                val responseString = httpResponse.body!!.string()
                val parseResponse = JSON.parseObject(responseString, UpdateResponse::class.java)
                if (parseResponse.code == 200) {
                    if (parseResponse.data != null) {
                        val packageLatestInfo = parseResponse.data?.latest
                        if (packageLatestInfo == null) {
                            onFailed("latestConfig", hashMapOf("config" to parseResponse.data))
                            return null
                        }

                        // The version check is left to VersionSettings; a rejected version is
                        // reported as "newer than latest", along with the current version.
                        if (VersionSettings.shouldUseVersion(packageLatestInfo.version)) {
                            return packageLatestInfo;
                        }

                        onFailed(
                            "newer than latest",
                            hashMapOf(
                                "latest" to packageLatestInfo.version,
                                "current" to VersionSettings.getCurrentVersion(),
                            ),
                        )
                        return null

                    } else {
                        onFailed("", hashMapOf("code" to parseResponse.code))
                        return null
                    }
                } else {
                    onFailed("", hashMapOf("code" to parseResponse.code))
                    return null
                }
            } else {
                // fail
                httpResponse.close()
                // The response is closed before its code is read; the code stays available on the
                // Response object, so it is still reported.
                onFailed("response", hashMapOf("code" to httpResponse.code))
            }
        } catch (e: Exception) {
            Log.e(TAG, "getLatestPackageVersion: http request error", e)
            // Network, parsing and null-body errors all end up here, and the URL is added so the
            // failing request can be identified.
            onFailed("exception", hashMapOf("exception" to e.message, "url" to urlString))
        }

        return null
    }

    private fun getLatestUrl(): String {
        try {
            if (assetBaseUrl.isEmpty()) {
                Log.e(TAG, "getLatestPackageVersion: upgrade url base is EMPTY!")
                return ""
            }
            // Whole hours since the epoch: 7,200,000 ms / 3,600,000 gives 2. The query value
            // therefore changes once an hour, which makes caches between here and the server fetch
            // upgrade.json fresh at most hourly.
            val currentHour = (Calendar.getInstance().timeInMillis / 3600000).toInt() // 以小时为单位的时间戳

            return "$assetBaseUrl/upgrade.json?t=$currentHour"

        } catch (e: Exception) {
            Log.e(TAG, "getLatestUrl: ", e)
            return ""
        }
    }

    /**
     * Streams the package into a temp file and returns it only after its MD5 matches
     * PackageInfo.md5; the caller owns the returned file and must delete it.
     */
    private fun downloadPackage(
        packageUpgradeContext: PackageInfo,
        listener: UpgradeListener?,
    ): File? {
        fun onFailed(type: String, args: HashMap<String, Any?>) {
            if (listener != null) {
                args["type"] = type
                args["context"] = packageUpgradeContext
                listener.onFailed(UpgradeFailedArgs.createDownloadFailed(args))
            }
        }

        var packageFile: File? = null
        try {
            // The temp file is created before the request, so every failure path below must delete
            // it.
            packageFile = File.createTempFile("package-update-", ".zip")

            val url = packageUpgradeContext.getPackageUrl(assetBaseUrl)
            val httpRequest = Request.Builder().url(url).build()
            val httpResponse = httpClient.newCall(httpRequest).execute()
            if (!httpResponse.isSuccessful) {
                httpResponse.close()
                packageFile.delete()
                onFailed("response", hashMapOf("code" to httpResponse.code))
                return null
            }

            val inputStream = httpResponse.body!!.byteStream()

            // The output stream is closed by the inner use block before the MD5 is computed, so
            // the hash covers the fully written file.
            inputStream.use { input ->
                packageFile.outputStream().use { output ->
                    input.copyTo(output)
                }
                if (packageFile.exists()) {
                    val md5 = Md5Helper.md5OfFile(packageFile)
                    // The comparison ignores case, so an upper-case hex digest from the server
                    // still matches.
                    if (!md5.equals(packageUpgradeContext.md5, true)) {
                        packageFile.delete()
                        onFailed("md5 mismatch", hashMapOf(
                            "expectMd5" to packageUpgradeContext.md5,
                            "exactMd5" to md5,
                        ))
                        return null
                    }
                } else {
                    onFailed("file NOT exist", hashMapOf())
                }
            }

            return packageFile

        } catch (e: Exception) {
            Log.e(TAG, "downloadPackage: download package error! packageContext=>[$packageUpgradeContext]", e)
            // packageFile is null if createTempFile itself threw, which is why the safe call is
            // needed.
            packageFile?.delete()
            onFailed("exception", hashMapOf("message" to e.message))
        }
        return null
    }

    /**
     * Public, and it catches every exception from UnzipManager and turns it into false, so callers
     * only need to check the Boolean.
     */
    fun unzipPackage(packageInputStream: InputStream, destinationDir: File, report: UnzipReport): Boolean {
        try {
            return UnzipManager().unzip(packageInputStream, destinationDir, report)
        } catch (e: Exception) {
            Log.e(TAG, "unzipPackage: destDir=>[${destinationDir.path}]", e)
            return false
        }
    }

    /**
     * Each stage returns null or false on failure, and the earlier stages have already told the
     * listener. The downloaded zip is deleted on every exit after unzipping starts.
     */
    private fun doUpgrade(listener: UpgradeListener?) {
        val packageUpgradeContext = getLatestPackageVersion(listener) ?: return

        // download package
        val packageFile = downloadPackage(packageUpgradeContext, listener)
        if (packageFile == null || !packageFile.exists()) {
            Log.e(TAG, "downloadPackage: download package file NOT exist! upgradeContext=>[$packageUpgradeContext]")
            return
        }

        // unzip package
        val unzipReport = UnzipReport();
        // The per-file check is only enabled when the package lists files; with an empty list,
        // checkFiles has nothing to compare against.
        unzipReport.setCheckEnabled(packageUpgradeContext.files.isNotEmpty())
        // Adapts the report's callbacks to listener failures, tagging check failures as
        // CheckReportFail and unzip failures as UnzipFailed, with the file name and message
        // attached.
        unzipReport.setFailureListener(object: UnzipReport.FailureListener {
            private fun onFailed(reason: FailedReason, fileInfo: CachedFile, message: String) {
                if (listener != null) {
                    val args = hashMapOf<String, Any?>(
                        "type" to "unzip reporter",
                        "name" to fileInfo.name,
                        "message" to message,
                    )
                    listener.onFailed(UpgradeFailedArgs.create(reason, args))
                }
            }

            override fun onCheckFailed(fileInfo: CachedFile, message: String) {
                onFailed(FailedReason.CheckReportFail, fileInfo, message)
            }

            override fun onUnzipFailed(fileInfo: CachedFile, message: String) {
                onFailed(FailedReason.UnzipFailed, fileInfo, message)
            }

        })

        // The target directory is specific to the new version, so the unzip writes beside the
        // current version instead of over it.
        val packageDir = VersionSettings.getVersionDir(packageUpgradeContext.version)
        if (packageDir == null) {
            Log.e(TAG, "unzipPackage: resolve version dir fail! version=>[${packageUpgradeContext.version}]")
            listener?.onFailed(
                UpgradeFailedArgs.createUnzipFailed(
                    hashMapOf(
                        "type" to "dir resolve fail",
                        "version" to packageUpgradeContext.version,
                    )
                )
            )
            return
        }
        val unzipSuccess = unzipPackage(packageFile.inputStream(), packageDir, unzipReport)
        if (!unzipSuccess) {
            Log.e(TAG, "downloadPackage: no unzip report return!")
            packageFile.delete()
            return
        }
        // Runs after a successful unzip and compares the extracted files with the list in
        // PackageInfo.files.
        val checkSuccess = unzipReport.checkFiles(packageUpgradeContext.files)
        if (!checkSuccess) {
            Log.e(TAG, "downloadPackage: check unzip report fail!")
            packageFile.delete()
            return
        }

        // update latest version to versions info
        val updateSuccess = VersionSettings.updatePackageVersion(packageUpgradeContext.version)
        // The new version is recorded only after the unzip and the check both succeed, so a
        // failure earlier leaves the recorded version unchanged.
        if (!updateSuccess) {
            Log.e(TAG, "downloadPackage: update package version info fail! newVersion=>[${packageUpgradeContext.version}]")
            packageFile.delete()
            listener?.onFailed(UpgradeFailedArgs.create(FailedReason.UpdateFailed))
            return
        }

        // done
        packageFile.delete()
        // onSuccess is called only here, after the temp zip has been removed and the version has
        // been recorded.
        listener?.onSuccess(packageUpgradeContext.version)
        Log.i(TAG, "downloadPackage: upgrade success! newVersion=>[${packageUpgradeContext.version}]")
    }


    /**
     * TAG is shared by all the Log calls in this class.
     */
    companion object {
        private const val TAG = "UpgradeManager"
    }

}
