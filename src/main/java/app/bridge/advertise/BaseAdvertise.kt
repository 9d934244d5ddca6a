/*
 * Base class for advertise units that guards every action behind an initialized flag. initialize
 * stores the client and config source, then runs onInitialize only when the config yields an
 * activity. The resulting flag decides whether sendAction reaches handleSendAction and whether
 * handleAction reaches handleAdvertiseAction. Subclasses override those hooks and reply through
 * AdvertiseAction, which calls back into notifySuccess or notifyError. Handler and listener
 * exceptions are logged and turned into error replies or fail results.
 */
package app.bridge.advertise

import android.app.Activity
import android.util.Log
import com.alibaba.fastjson.JSONObject
import app.bridge.response.BridgeResult
import app.bridge.response.MessageResult
import app.bridge.response.ResponseClient
import app.ui.UiTask
import app.ui.UiThreadRunner
import com.evdetia.gameshell.bridge.context.advertise.config.ConfigSource

abstract class BaseAdvertise : Advertise {
    /**
     * Like config, this is assigned only in initialize; accessing either one earlier throws, since
     * both are lateinit.
     */
    lateinit var context : ResponseClient
        private set
    private var initialized : Boolean = false;

    lateinit var config : ConfigSource
        private set

    companion object {
        const val TAG = "BaseAdvertise"
    }

    //region Abstracts

    open fun onInitialize(config : ConfigSource) : Boolean { return true; }
    open fun handleSendAction(action : String, parameters: JSONObject?) : BridgeResult {
        return BridgeResult.ofFail(MessageResult.create("no action response handler!").toString());
    }

    /**
     * Returns true when there is no listener or the listener accepted the error, and false only
     * when the listener threw; handleAction passes this value back to its caller.
     */
    open fun notifyError(listener : AdvertiseListener?, error : Any?) : Boolean {
        if(null != listener) {
            try {
                listener.onError(error);
            }
            catch(ex : Exception) {
                Log.e(TAG, "onAdvertiseError: error=>[${error}]", ex);
                return false
            }
        }
        return true;
    }

    open fun notifySuccess(listener : AdvertiseListener?, data : Any? = null) : Boolean {
        if(null != listener) {
            try {
                listener.onSuccess(data);
            }
            catch(ex : Exception) {
                Log.e(TAG, "onAdvertiseSuccess: data=>[${data}]", ex);
                return false
            }
        }
        return true;
    }

    open fun handleAdvertiseAction(advertiseAction : AdvertiseAction) : Boolean {
        return false;
    }
    //endregion

    //region Helpers
    fun getConfigValue(name : String) : Any? {
        return this.config.getConfig(name)
    }

    /**
     * Read from the config source under a fixed key; a stored value of any other type makes the
     * cast throw.
     */
    val activity : Activity? get() {
        return this.getConfigValue("CommonBridgeConfig.Activity") as Activity?
    }

    val isInitialized: Boolean get() {
        return this.initialized;
    }
    //endregion

    class UiThreadRunnable(private val runnable: Runnable) : UiTask {
        override fun run() {
            try {
                runnable.run()
            }
            catch(ex : Exception) {
                Log.e(TAG, "runOnUiThread: ", ex);
            }
        }
    }

    /**
     * Without a UiThreadWorkHost in the config, the runnable is silently dropped rather than run
     * on the current thread.
     */
    fun runOnUiThread(runnable: Runnable) {
        val uiThreadHost: Any? = this.getConfigValue("CommonBridgeConfig.UiThreadWorkHost");
        if(null != uiThreadHost)
            (uiThreadHost as UiThreadRunner).postUiThreadWork(UiThreadRunnable(runnable));
    }

    fun successResult(data: Any?) : BridgeResult {
        // A null payload becomes true, so callers always receive a non-null success value.
        return BridgeResult.ofSuccess(data ?: true)
    }

    fun errorResult(message: String) : BridgeResult {
        return BridgeResult.ofFail(MessageResult.create(message).toString())
    }

    override fun initialize(context: ResponseClient, config: ConfigSource) : Boolean {
        this.context = context;
        this.config = config;
        // without an activity the previous initialization state is left untouched
        return when(this.activity) {
            null -> false;
            else -> {
                this.initialized = this.onInitialize(config);
                this.initialized
            }
        }
    }

    /**
     * Returns false with no reply when the listener is null; otherwise an uninitialized advertise,
     * an unhandled action and an exception each produce an error notification, such as "advertise
     * not initialized".
     */
    override fun handleAction(action : String, parameters: JSONObject?, listener: AdvertiseListener?) : Boolean {
        try {
            if(null == listener) {
                Log.w(TAG, "handlePostAction: listener is NULL")
                return false;
            }

            if(!this.initialized) {
                Log.w(TAG, "handlePostAction: advertise not initialized! action=>[$action]");
                return this.notifyError(listener, "advertise not initialized");
            }

            if(this.handleAdvertiseAction(AdvertiseAction(this, action, parameters, listener)))
                return true;
            return this.notifyError(listener, "unknown action [$action] received");
        }
        catch(ex : Exception) {
            Log.e(TAG, "handleAdvertiseAction: handle advertise action error! action=>$action, error=>${ex.message}", ex);
            return this.notifyError(listener, "exception on action=>[$action], message=>[${ex.message}]");
        }
    }

    /**
     * Marked final so subclasses cannot skip the initialized check; a throwing handler yields an
     * exception result carrying its message, or an empty one.
     */
    final override fun sendAction(action : String, parameters: JSONObject?) : BridgeResult {
        try {
            if(!this.initialized)
                return BridgeResult.ofFail("advertise not initialized");

            return this.handleSendAction(action, parameters)
        } catch(ex : Exception) {
            Log.e(TAG, "handleSendAction: action=>[$action]", ex);
            return BridgeResult.ofException(ex.message ?: "")
        }
    }
}
