/*
 * Plugin whose initialization starts as pending; once its base class reports initialized, it
 * publishes the report-event forwarder list as an event.
 */
package app.sdk.modules

import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import com.evdetia.gameshell.utils.EventUtils

class TranslatorModule : ApplicationRunSdk("SgApkWz") {
    override fun createInitResult(configs: SdkParams?): InitResult {
        return InitResult.pending()
    }

    override fun isInitialized(): Boolean {
        val initialized = super.isInitialized()
        if(initialized){
            val param = mapOf(
                "TranslatorConfig" to ReportEventRegistry.events,
            )
            // Runs on every call that finds the module initialized, so repeated checks resend the
            // same list.
            EventUtils.instance.sendEvent("UMengEventReporterEvents.AddTranslatorConfig", param)
            return true
        }
        return false
    }
}
