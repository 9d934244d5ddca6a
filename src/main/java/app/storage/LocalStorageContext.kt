/*
 * Handles the bridge requests save, load and delete. It parses the parameters into StorageParams,
 * forwards them to the KeyValueStorage and wraps the outcome in a BridgeResult. Other invoke names
 * go to the parent client. isReady initialises the storage with the current activity, so storage
 * calls depend on it having returned true. Each exception becomes an exception result carrying its
 * message or a fixed fallback text.
 */
package app.storage

import android.util.Log
import app.bridge.request.RequestInfo
import app.bridge.response.BridgeResult
import app.bridge.response.CommonResponseClient
import com.alibaba.fastjson.JSON

open class LocalStorageContext(private val localStorage: KeyValueStorage): CommonResponseClient() {

    private fun deleteItem(params: StorageParams): BridgeResult {
        try {
            // Passes on the storage's boolean, which SharedPreferencesStorage sets to true even
            // when the key was absent.
            return BridgeResult.ofSuccess(localStorage.remove(params.key))
        }
        catch (e: java.lang.Exception) {
            Log.e(TAG, "onDelete: exception! key=>[${params.key}]", e)
            return BridgeResult.ofException(e.message?: "delete error")
        }
    }

    private fun loadItem(params: StorageParams): BridgeResult {
        try {
            // With SharedPreferencesStorage, a missing key and a stored empty string both load as
            // "".
            return BridgeResult.ofSuccess(localStorage.get(params.key))
        }
        catch (e: java.lang.Exception) {
            Log.e(TAG, "onLoad: exception! key=>[${params.key}]", e)
            return BridgeResult.ofException(e.message?: "load error")
        }
    }

    private fun saveItem(params: StorageParams): BridgeResult {
        try {
            // A save without value throws NullPointerException here, which is turned into an
            // exception result.
            return BridgeResult.ofSuccess(localStorage.put(params.key, params.value!!))
        }
        catch (e: java.lang.Exception) {
            Log.e(TAG, "onSave: exception! key=>[${params.key}]", e)
            return BridgeResult.ofException(e.message?: "save error")
        }
    }


    override fun handle(request: RequestInfo): BridgeResult {
        return try {
            // Parameters are parsed before dispatch, so unparsable parameters give an exception
            // result even for names the parent would handle.
            val params: StorageParams = JSON.parseObject(request.parameters, StorageParams::class.java)
            when(request.invokeName) {
                "save" -> {
                    saveItem(params)
                }
                "load" -> {
                    loadItem(params)
                }
                "delete" -> {
                    deleteItem(params)
                }
                else -> {
                    super.handle(request)
                }
            }
        } catch (e: java.lang.Exception) {
            Log.i(TAG, "handleSendRequest: action=>[${request.invokeName}], params=>[${request.parameters}]", e)
            BridgeResult.ofException(e.message ?: "handle send request error")
        }
    }

    /**
     * The parent's readiness is checked first. A missing activity gives false, and each call runs
     * init again.
     */
    override fun isReady(): Boolean {
        if (!super.isReady()) {
            return false
        }

        getActivity()?.run {
            if (!localStorage.init(this)) {
                return false
            }
            return true
        }
        return false
    }

    companion object {
        const val TAG = "LocalStorageContext"
    }
}
