/*
 * Links app events and the JS side in two directions. handle sends a request as an app event named
 * by its invokeName and answers with the first result. onEvent forwards JsEvent.EventMessage
 * events to JS through callBridge, but queues them until the framework-initialized event arrives,
 * then flushes the queue. One lock guards both the queue and the ready flag.
 */
package app.bridge.event

import android.util.Log
import app.bridge.request.RequestInfo
import app.bridge.response.BridgeResult
import app.bridge.response.CommonResponseClient
import app.event.EventArgs
import com.evdetia.gameshell.utils.EventUtils

open class FrameworkEventClient : CommonResponseClient() {

    private val pendingEvents = mutableListOf<EventArgs>()
    private var frameworkReady = false
    private val lock = Any()

    /**
     * Sets the flag before flushing, all under the lock, so an event arriving meanwhile waits and
     * is then sent directly after the queued ones, keeping order. A failing event is logged and
     * skipped without stopping the rest; the flag is never cleared.
     */
    private fun dispatchCachedEvents() {
        synchronized(lock) {
            frameworkReady = true
            // dispatch cached events
            pendingEvents.forEach { event ->
                try {
                    dispatchEventToJs(event)
                } catch (e: Exception) {
                    Log.e(TAG, "onFrameworkInitialized: send event to js context error! event=>[$event]", e)
                }
            }
            pendingEvents.clear()
        }
    }

    private fun dispatchEventToJs(event: EventArgs) {
        val target = event.getString("target")
        val action = event.getString("action")
        val args = event.getValue("args")
        callBridge(target, action, args)
    }

    private fun dispatchOrCacheEvent(event: EventArgs) {
        synchronized(lock) {
            if (frameworkReady) {
                dispatchEventToJs(event)
            } else {
                pendingEvents.add(event)
            }
        }
    }

    /**
     * 将请求作为事件发送，并返回第一个处理结果
     *
     * @param request 请求，invokeName 为事件名称
     */
    override fun handle(request: RequestInfo): BridgeResult {
        return try {
            val eventName = request.invokeName
            if (eventName.isEmpty()) return BridgeResult.ofFail("empty event name!")
            val ret = EventUtils.sendEvent(eventName, hashMapOf("params" to request.parameters))
            if (ret.hasResults()) {
                // A null raw value becomes an empty string, so a handler answering null still
                // counts as success.
                BridgeResult.ofSuccess(ret.firstOrDefault().rawValue() ?: "")
            } else {
                BridgeResult.ofFail("event handle error!")
            }
        } catch (e: Exception) {
            Log.e(TAG, "handleSendRequest: event=>[${request.invokeName}]", e)
            BridgeResult.ofException(e.message ?: "exception while execute event => [${request.invokeName}]")
        }
    }

    override fun onEvent(args: EventArgs) {
        when (args.name) {
            "JsEvent.EventMessage" -> {
                dispatchOrCacheEvent(args)
            }
            EventNames.frameworksInitialized -> {
                dispatchCachedEvents()
            }
            else -> super.onEvent(args)
        }
    }

    companion object {
        private const val TAG = "BaseResponseClient"
    }
}
