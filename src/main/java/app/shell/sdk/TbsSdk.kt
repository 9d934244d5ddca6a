/*
 * When TbsConfig enables X5, applies the speedy-classloader and dexloader-service settings to
 * QbSdk and then starts X5 loading through a held AdvanceLoadX5Service instance; the result is
 * success either way.
 */
package app.shell.sdk

import android.content.Context
import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import com.tencent.smtt.sdk.QbSdk
import java.util.HashMap

class TbsSdk : ApplicationRunSdk("TBS") {
    private val x5Service = AdvanceLoadX5Service()

    private fun configureTbsSettings() {
        val settings = HashMap<String, Any>()
        settings["use_speedy_classloader"] = true
        settings["use_dexloader_service"] = true

        QbSdk.initTbsSettings(settings)
    }

    private fun startX5Service(context: Context) {
        x5Service.start(context)
    }


    override fun createInitResult(configs: SdkParams?): InitResult? {
        with(TbsConfig(configs)) {
            if (isTbsEnabled) {
                // The settings are applied before start() so that the X5 load that follows can use
                // them.
                configureTbsSettings()
                startX5Service(context)
            }
            return InitResult.succeeded()
        }
    }

}
