package app.renvafen

import app.event.EventArgs
import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException

/**
 * Registered as RenvaFen. Initialisation always reports success, whatever the configs.
 */
class RenvaFenModule : ApplicationRunSdk("RenvaFen") {
    companion object {
        private const val TAG = "RenvaFenSdk"
    }

    @Throws(InvalidConfigException::class)
    override fun onEvent(args: EventArgs) {
        // The base handler runs first, before any handler added below.
        super.onEvent(args)
        // Add Your Event Handlers Here
    }

    override fun createInitResult(configs: SdkParams?): InitResult? {
        return InitResult.create(true)
    }
}
