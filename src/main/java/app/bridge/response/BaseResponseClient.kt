/*
 * Gives response clients their shared plumbing: initialize stores the bridge and config and
 * registers the client with EventCenter. After that, the helpers use those fields to reply by
 * requestId with a success flag, to read config values by name and to forward events through the
 * bridge. Any helper that touches bridge or config must run after initialize.
 */
package app.bridge.response

import android.util.Log
import app.bridge.BridgeInterface
import app.bridge.config.ConfigStore
import app.bridge.request.RequestInfo
import app.event.EventArgs
import app.event.EventCenter
import app.event.EventListener

abstract class BaseResponseClient: ResponseClient, EventListener {


    /**
     * Only initialize sets this, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bridge: BridgeInterface
    private lateinit var config:ConfigStore

    /**
     * if true then ready
     * if false then NOT ready
     */
    open fun isReady(): Boolean {
        return true
    }

    override fun initialize(bridge: BridgeInterface, config: ConfigStore): Boolean {
        try {
            this.bridge = bridge
            this.config = config

            // The fields are assigned before registration, so if registering throws, the client
            // keeps bridge and config while initialize logs the error and returns false.
            EventCenter.instance.register(this)

            // Subclasses decide readiness, and the base version always reports true.
            return isReady()
        } catch (e: Exception) {
            Log.e(TAG, "initialize: initialize response client error!", e)
        }
        return false
    }

    private fun sendResponse(requestId:String,
                             success:Boolean,
                             response:String?):Boolean {
        return bridge.respond(requestId, success, response)
    }

    fun dispatchError(request: RequestInfo, response:String? = null):Boolean {
        return sendResponse(request.requestId, false, response)
    }

    fun dispatchSuccess(request: RequestInfo, response:String? = null):Boolean {
        return sendResponse(request.requestId, true, response)
    }

    fun getBridge():BridgeInterface? {
        return bridge
    }

    fun getConfigValue(name: String, defaultVal: Any? = null): Any? {
        return config.get(name, defaultVal)
    }

    /**
     * Returns null when the value is missing, has another type, or the lookup throws; reified T
     * lets the is-check test the real type at runtime.
     */
    inline fun<reified T> getParameter(name: String): T? {
        try {
            val value = getConfigValue(name)
            if (value != null && value is T)
                return value
        } catch (e: Exception) {
            Log.e(TAG, "getParameter: get parameter error! name=>${name}", e)
        }
        return null
    }

    fun handleInvalidInvoke(request: RequestInfo):Boolean {
        dispatchError(request, "Invalid Invoke Name ${request.invokeName}")
        return true
    }

    fun callBridge(target:String, name:String, args: Any?) {

        bridge.dispatchEvent(target, name, args)
    }

    override fun onEvent(args: EventArgs) {
    }

    /**********************************************************************************************
     *                                      Static Area                                           *
     *********************************************************************************************/

    companion object {
        const val TAG = "BaseResponseClient"
    }
}
