/*
 * Routes bridge requests to response clients by target name. registerClient files each client
 * under its context's enum name, and initialize passes the bridge and config to the clients
 * registered so far. Each request's target then selects the client for canHandle and then handle.
 * Lookup failures and exceptions become false or a failed BridgeResult instead of propagating.
 */
package app.bridge.response

import android.util.Log
import app.bridge.BridgeInterface
import app.bridge.config.ConfigStore
import app.bridge.request.BridgeRequest
import com.evdetia.gameshell.bridge.context.JavascriptContexts

open class ResponseRouter : BridgeHandler {

    private var bridge:BridgeInterface? = null
    /**
     * Keyed by the JavascriptContexts name, so registering the same context again replaces the
     * earlier client.
     */
    private val handlers = HashMap<String, ResponseClient>()


    /**********************************************************************************************
     *                                                                                            *
     * BridgeHandler
     *                                                                                            *
     *********************************************************************************************/

    override fun initialize(bridge: BridgeInterface, config: ConfigStore): Boolean {

        this.bridge = bridge

        // Only clients already registered get initialized; each client's own result is ignored and
        // the router still returns true.
        for ((_, handler) in handlers) {
            handler.initialize(bridge, config)
        }
        return true
    }

    override fun handleRequest(request: BridgeRequest): Boolean {

        try {

            if (!handlers.containsKey(request.target))
                return false

            return handlers[request.target]?.canHandle(request) ?: false


        } catch (e: Exception) {
            // When canHandle throws, the error is logged and the request counts as not handled.
            Log.e(TAG, "handleRequest: handle response error!", e)
        }

        return false
    }

    override fun buildResponse(request: BridgeRequest): BridgeResult {

        try {

            if (!handlers.containsKey(request.target))
                return BridgeResult.ofFail("target [${request.target}] NOT exist!")


            return handlers[request.target]?.handle(request) ?:
                BridgeResult.ofFail("response client is NULL")

        } catch (e: Exception) {
            Log.e(TAG, "handleRequest: handle response error!", e)
            // Any exception, including NameNotFoundException from handle, becomes a result with
            // type "exception" carrying its message, or an empty message when it has none.
            return BridgeResult.ofException(e.message ?: "")
        }
    }

    final override fun registerClient(contextName: JavascriptContexts, context: ResponseClient) {
        handlers[contextName.name] = context
    }

    /**********************************************************************************************
     *                                      Static Area                                           *
     *********************************************************************************************/

    companion object {
        const val TAG = "BridgeResponse"
    }
}
