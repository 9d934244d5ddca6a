/*
 * Receives Tencent UI callbacks and logs errors, cancellation, and null or empty responses; a
 * non-empty JSONObject response is passed to handleValues, which does nothing here.
 */
package app.shell.sdk

import android.util.Log
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

open class BaseUiListener : IUiListener {
    companion object {
        const val TAG = "BaseUiListener"
    }

    override fun onComplete(response: Any?) {
        try {
            if (response == null) {
                Log.e(TAG, "onComplete: received null response")
                return
            } else {
                // A response that is not a JSONObject throws ClassCastException here, which the
                // catch below logs.
                val values = response as JSONObject
                if (values.length() == 0) {
                    Log.e(TAG, "onComplete: received empty response")
                    return
                }
                handleValues(values)
            }

        } catch (e: Exception) {
            Log.e(TAG, "onComplete: response handle error!", e)
        }
    }

    fun handleValues(values: JSONObject) {}

    override fun onError(error: UiError) {
        Log.e(TAG, "onError: error received. error=>$error")

    }

    override fun onCancel() {
        Log.e(TAG, "onCancel: cancel received")
    }
}
