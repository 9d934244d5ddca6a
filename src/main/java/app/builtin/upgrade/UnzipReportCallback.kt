/*
 * Forwards per-file failures from an UnzipReport to an optional ExtractListener. Both the
 * check-failure and unzip-failure hooks go through reportFailure. It maps them to CheckReportFail
 * and UnzipFailed and passes the file name and error text as extra data under "name" and "error".
 * With a null listener every failure is dropped.
 */
package app.builtin.upgrade

import app.resource.CachedFile
import com.evdetia.gameshell.upgrade.ExtractBuiltinPackageFailedArgs
import com.evdetia.gameshell.utils.zip.UnzipReport

internal class UnzipReportCallback(
    private val builtinAppMeta: BuiltinAppMeta,
    private val listener: ExtractListener?
) : UnzipReport.FailureListener {
    override fun onCheckFailed(fileInfo: CachedFile, error: String) {
        reportFailure(
            ExtractBuiltinPackageFailedArgs.FailedReason.CheckReportFail,
            fileInfo,
            error
        )
    }

    override fun onUnzipFailed(fileInfo: CachedFile, error: String) {
        reportFailure(
            ExtractBuiltinPackageFailedArgs.FailedReason.UnzipFailed,
            fileInfo,
            error
        )
    }

    private fun reportFailure(
        reason: ExtractBuiltinPackageFailedArgs.FailedReason,
        fileInfo: CachedFile,
        error: String
    ) {
        listener?.onFailed(
            ExtractBuiltinPackageFailedArgs.create(
                reason,
                mapOf(
                    "error" to error,
                    "name" to fileInfo.name
                ),
            )
        )
    }

}
