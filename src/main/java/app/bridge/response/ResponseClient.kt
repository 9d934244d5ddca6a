/*
 * Contract each routed client keeps: initialize with bridge and config, canHandle to accept a
 * request, and handle to produce its BridgeResult.
 */
package app.bridge.response

import android.content.pm.PackageManager
import app.bridge.BridgeInterface
import app.bridge.config.ConfigStore
import app.bridge.request.RequestInfo

interface ResponseClient {

    fun initialize(bridge:BridgeInterface, config: ConfigStore):Boolean
    fun canHandle(request: RequestInfo):Boolean
    @Throws(PackageManager.NameNotFoundException::class)
    fun handle(request: RequestInfo):BridgeResult
}
