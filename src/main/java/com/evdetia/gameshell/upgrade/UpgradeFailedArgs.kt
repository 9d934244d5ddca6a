/*
 * Carries the reason an upgrade failed plus an optional untyped extra for detail. create takes any
 * reason and defaults extra to null, while the three helpers each fix one reason and take extra
 * explicitly.
 */
package com.evdetia.gameshell.upgrade

class UpgradeFailedArgs(
    val reason: FailedReason,
    val extra: Any?,
) {
    companion object {
        fun create(reason: FailedReason, extra: Any? = null): UpgradeFailedArgs {
            return UpgradeFailedArgs(reason, extra)
        }

        fun createDownloadFailed(extra: Any?): UpgradeFailedArgs {
            return create(FailedReason.DownloadFailed, extra)
        }

        fun createRequestLatestVersionFailed(extra: Any?): UpgradeFailedArgs {
            return create(FailedReason.RequestLatestVersion, extra)
        }

        fun createUnzipFailed(extra: Any?): UpgradeFailedArgs {
            return create(FailedReason.UnzipFailed, extra)
        }
    }

    /**
     * Unlike the extraction reasons, this set starts with Unknown and has no Success or Exception.
     */
    enum class FailedReason {
        Unknown,
        RequestLatestVersion,
        DownloadFailed,
        UnzipFailed,
        CheckReportFail,
        UpdateFailed,
    }
}
