/*
 * Answers the isSwitchOn request with whatever result a subclass builds and passes any other
 * invoke name to CommonResponseClient's handle; the @Throws annotation declares
 * NameNotFoundException for Java callers.
 */
package app.bridge.switches

import android.content.pm.PackageManager
import app.bridge.request.RequestInfo
import app.bridge.response.BridgeResult
import app.bridge.response.CommonResponseClient

abstract class SwitchStateHandler : CommonResponseClient() {
    abstract fun buildResult() : BridgeResult

    @Throws(PackageManager.NameNotFoundException::class)
    override fun handle(request: RequestInfo): BridgeResult {
        return when (request.invokeName) {
            "isSwitchOn" -> this.buildResult()
            else -> super.handle(request)
        }
    }
}
