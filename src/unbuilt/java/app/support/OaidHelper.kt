/*
 * Fetches device identifiers through MdidSdkHelper and reports the OAID to an OaidListener.
 * Callers call setContext first, then getDeviceIds. Once identifiers are cached in the companion
 * IdInfo, which all instances share, that call answers at once; otherwise it starts the SDK with
 * this object as the callback. The SDK's return code goes to handleResult, which may report an
 * error, and the identifiers arrive later through OnSupport.
 */
package app.support

import android.content.Context
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.supplier.IIdentifierListener
import com.bun.supplier.IdSupplier

class OaidHelper : IIdentifierListener {
    // 预定义一些厂家错误码的含义，以便处理
    object Constants {
        // 统一自定义的通用未知错误
        const val DEFAULT_CODE = 100

        const val ERROR_UNSUPPORTED = 1008611
        const val ERROR_INIT_FAILED = 1008612
        const val ERROR_READ_FAILED = 1008613
        const val ERROR_CERT_FAILED = 1008614
        const val ERROR_DEVICE_NO_SUPPORT = 1008615
    }

    class IdInfo {
        var oaid: String = ""
        var vaid: String = ""
        var aaid: String = ""
        var supported: Boolean = false

        fun update(idSupplier: IdSupplier?) {
            // A null supplier leaves every field unchanged, so supported stays false and the next
            // getDeviceIds starts the SDK again.
            idSupplier?.let {
                oaid = it.getOAID() ?: ""
                vaid = it.getVAID() ?: ""
                aaid = it.getAAID() ?: ""
                supported = true
            }
        }
    }

    interface OaidListener {
        fun onOaid(oaid: String)
        fun onError(errorCode: Int)
    }

    private fun initSdk(cxt: Context): Int {
        return MdidSdkHelper.InitSdk(cxt, true, this)
    }

    private fun handleResult(result: Int) {
        try {
            when (result) {
                // These codes reach the listener as errors; ERROR_CERT_FAILED and any other code
                // send no callback.
                Constants.ERROR_DEVICE_NO_SUPPORT,
                Constants.DEFAULT_CODE,
                Constants.ERROR_UNSUPPORTED,
                Constants.ERROR_INIT_FAILED,
                Constants.ERROR_READ_FAILED ->
                    listener?.onError(result)
                Constants.ERROR_CERT_FAILED -> {}
                else -> {}
            }
        } catch (e: Exception) {
            // Exceptions thrown by the listener are logged here instead of being passed to the
            // caller.
            Log.e(TAG, "handleResult: result=>[$result]", e)
        }
    }

    private fun notifyOaid() {
        listener?.onOaid(supplierInfo.oaid)
    }

    override fun OnSupport(isSupport: Boolean, _supplier: IdSupplier?) {
        // Locking supplierInfo keeps this update from interleaving with the supported check in
        // getDeviceIds.
        synchronized(supplierInfo) {
            supplierInfo.update(_supplier)
            notifyOaid()
        }
    }

    fun getDeviceIds(listener: OaidListener) {
        try {
            // Each call replaces the listener, so only the latest caller receives later OnSupport
            // callbacks.
            this.listener = listener
            synchronized(supplierInfo) {
                if (supplierInfo.supported) {
                    notifyOaid()
                    return
                }
            }
            val ctx = context
            if (null == ctx) {
                handleResult(Constants.DEFAULT_CODE)
                return
            }
            val id = initSdk(ctx)
            handleResult(id)
        } catch (e: Exception) {
            Log.e(TAG, "getDeviceIds: ", e)
        }
    }

    fun setContext(cxt: Context) {
        this.context = cxt
    }

    // 当前app context
    private var context: Context? = null

    // 上层通知
    private var listener: OaidListener? = null

    companion object {
        private const val TAG = "OaidHelper"
        private val supplierInfo = IdInfo()
    }
}
