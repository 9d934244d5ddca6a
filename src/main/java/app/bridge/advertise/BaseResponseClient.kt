/*
 * Routes bridge requests to registered advertise units, keyed by type name. Each request's
 * invokeName is parsed by InvokeName into a target and a method. handle passes them to
 * invokeForResult for a synchronous BridgeResult, while canHandle passes them to invokeAsync,
 * which answers later through dispatchSuccess or dispatchError. Advertises must be registered
 * first; initializeAdvertises then gives each one this client and a fresh AdvertiseContextConfigs,
 * and a Frameworks.GameReady event loads them all. Non-empty parameters reach the advertise as a
 * parsed JSON object, and empty ones as null.
 */
package app.bridge.advertise

import android.util.Log
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType
import ad.invoke.InvokeName
import app.bridge.request.RequestInfo
import app.bridge.response.BridgeResult
import app.bridge.response.CommonResponseClient
import app.bridge.response.MessageResult
import app.event.EventArgs
import com.evdetia.gameshell.bridge.context.advertise.config.AdvertiseContextConfigs

private const val TAG = "BaseResponseClient"

abstract class BaseResponseClient : CommonResponseClient() {
    /**
     * Keyed by AdvertiseType.name, so registering the same type twice keeps only the later
     * advertise.
     */
    private val advertises = HashMap<String, Advertise>()

    private fun loadAllAdvertises() {
        for (entry in this.advertises.entries) {
            // Each load is isolated so that one failing advertise does not stop the rest from
            // loading.
            try {
                entry.value.load();
            }
            catch (ex : Exception) {
                Log.e(TAG, "onGameReady: load advertise error! advertise=>[${entry.key}]", ex);
            }
        }
    }

    open fun invokeAsync(invokeName: String, invokeAction: String, request: RequestInfo): Boolean {
        val advertise = findAdvertise(invokeName)
        if (null == advertise) {
            this.dispatchError(request, MessageResult.create("no target advertise type!").toString())
        } else {
            // The Boolean returned by handleAction is ignored; replies reach the caller only
            // through the listener below.
            advertise.handleAction(
                invokeAction,
                if (request.parameters.isNotEmpty()) JSON.parseObject(request.parameters) else null,
                object : AdvertiseListener {
                    override fun onSuccess(data: Any?) {
                        // Success data is serialized to JSON and null becomes the string true; for
                        // example, a map {a=1} is sent as {"a":1}.
                        val jsonValue = if (data != null) JSON.toJSONString(data) else "true";
                        dispatchSuccess(request, jsonValue);
                    }
                    override fun onError(error: Any?) {
                        dispatchError(request, if (error != null) error.toString() else null);
                    }
                });
        }
        return true
    }

    open fun invokeForResult(invokeName: String, invokeAction: String, request: RequestInfo): BridgeResult {
        val advertise = findAdvertise(invokeName)
        return when {
            null != advertise -> advertise.sendAction(
                invokeAction,
                if (request.parameters.isNotEmpty()) JSON.parseObject(request.parameters) else null
            )
            else -> BridgeResult.ofFail(MessageResult.create("no target advertise type!").toString())
        }
    }

    /**
     * A bad invoke name or any exception, including malformed parameter JSON, is reported via
     * dispatchError; with the base invokeAsync, this method reports true on every path.
     */
    final override fun canHandle(request: RequestInfo) : Boolean {
        try {
            val invokeName = request.invokeName;
            val advertiseName = InvokeName.parseFrom(invokeName)
            if(null == advertiseName) {
                this.dispatchError(request, MessageResult.create("invalid invoke request!").toString());
                return true;
            }

            return invokeAsync(advertiseName.target, advertiseName.method, request);
        }
        catch (ex : Exception) {
            Log.e(TAG, "handlePostRequest: error => ${ex.message}", ex);
            this.dispatchError(request, MessageResult.create("handle request error. err=>${ex.message}").toString());
            return true;
        }
    }

    /**
     * Unlike canHandle, failures here come back as fail or exception results rather than as
     * dispatched errors.
     */
    final override fun handle(request: RequestInfo) : BridgeResult {
        try {
            val invokeName = request.invokeName;
            val advertiseName = InvokeName.parseFrom(invokeName)
            if(null == advertiseName)
                return BridgeResult.ofFail("invoke name format invalid! $invokeName");

            return invokeForResult(advertiseName.target, advertiseName.method, request);
        } catch(ex : Exception) {
            return BridgeResult.ofException(ex.message ?: "handle send request error!")
        }
    }

    override fun onEvent(args : EventArgs) {
        when(args.name) {
            "Frameworks.GameReady" -> this.loadAllAdvertises();
            else -> super.onEvent(args);
        }
    }

    fun registerAdvertise(type : AdvertiseType, advertise : Advertise) {
        this.advertises[type.name] = advertise
    }

    fun findAdvertise(typeName : String) : Advertise? {
        return this.advertises[typeName];
    }

    fun initializeAdvertises(){
        for (entry in this.advertises.entries) {
            val configs = AdvertiseContextConfigs(this);
            // A failed initialize is only logged; the advertise stays registered, and a
            // BaseAdvertise one then answers actions with its not-initialized error.
            if (!entry.value.initialize(this, configs)) {
                Log.e(TAG, "onInitialize: initialize advertise [${entry.key}] fail!");
            }
        }
    }
}
