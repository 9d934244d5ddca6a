/*
 * Contract for routing bridge requests: clients are registered per JavascriptContexts and
 * initialize prepares them. handleRequest then says whether a request is accepted, and
 * buildResponse produces its BridgeResult.
 */
package app.bridge.response

import app.bridge.BridgeInterface
import app.bridge.config.ConfigStore
import app.bridge.request.BridgeRequest
import com.evdetia.gameshell.bridge.context.JavascriptContexts

interface BridgeHandler {
    fun initialize(bridge: BridgeInterface, config: ConfigStore):Boolean
    fun handleRequest(request: BridgeRequest):Boolean
    fun buildResponse(request: BridgeRequest): BridgeResult
    fun registerClient(contextName: JavascriptContexts, context: ResponseClient)
}
