/*
 * Pairs an extraction outcome with an optional untyped extra for detail; the reasons include
 * Success, so a value need not mean failure.
 */
package com.evdetia.gameshell.upgrade

class ExtractBuiltinPackageFailedArgs(
    val reason: FailedReason,
    val extra: Any?,
) {
    companion object {
        fun create(reason: FailedReason, extra: Any? = null) : ExtractBuiltinPackageFailedArgs {
            return ExtractBuiltinPackageFailedArgs(reason, extra)
        }
    }

    enum class FailedReason {
        Success,
        BadConfig,
        UnzipFailed,
        CheckReportFail,
        UpdateFailed,
        Exception,
    }
}
