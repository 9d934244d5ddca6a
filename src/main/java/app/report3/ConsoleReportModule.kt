package app.report3

import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams

class ConsoleReportModule : ApplicationRunSdk("ConsoleReport") {
    companion object {
        private const val TAG: String = "ConsoleReport"
    }

    /**
     * Always reports success. setup does nothing, and no listener is registered here.
     */
    override fun createInitResult(configs: SdkParams?): InitResult? {
        setup()
        return InitResult.succeeded()
    }

    private fun setup() {
        // Nothing to do
    }
}
