/*
 * Creates the Tencent client from TencentConfig and runs a server-side QQ login from an activity.
 * login() needs the activity to implement ActivityListenerRegistry, and it registers a forwarder
 * before starting the login so that the login activity's result reaches the listener through
 * Tencent.onActivityResultData. The forwarder is removed when the result arrives, when
 * loginServerSide returns a negative code, or when an exception is thrown.
 */
package app.shell.sdk

import android.app.Activity
import android.content.Intent
import android.util.Log
import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import app.shell.listener.ActivityListenerRegistry
import app.shell.listener.ActivityResultListener
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

class TencentSdk : ApplicationRunSdk("Tencent") {
    companion object {
        const val TAG = "TencentSdk"

    }

    /**
     * Assigned only by a successful createInitResult; if login() runs before that, the access
     * throws, the exception is caught, and login() returns false.
     */
    private lateinit var tencent: Tencent

    override fun createInitResult(configs: SdkParams?): InitResult? {
        return try {
            with(TencentConfig(configs)) {
                tencent = Tencent.createInstance(getAppId(), context, getAuthority())
            }
            InitResult.succeeded()
        } catch (e: Exception) {
            Log.e(TAG, "initializeTencentSdk: initialize tencent sdk failed!", e)
            // Any failure, including the provider lookup inside getAuthority, is reported as a
            // failed result instead of being thrown.
            InitResult.failedWithException(e, "init error")
        }
    }


    fun login(activity: Activity, listener: IUiListener): Boolean {
        var forwarder: ActivityResultForwarder? = null
        return try {
            // If this cast fails, forwarder is still null, so the catch has nothing to remove.
            val activityResultDispatcher = activity as ActivityListenerRegistry
            forwarder = ActivityResultForwarder(activityResultDispatcher, listener)
            activityResultDispatcher.addListener(forwarder)
            val loginResult = tencent.loginServerSide(activity, "all", listener)
            if (loginResult < 0) {
                Log.e(TAG, "testLogin: login request error! ret=$loginResult")
                activityResultDispatcher.removeListener(forwarder)
                return false
            }
            true
        } catch (e: Exception) {
            Log.e(TAG, "testLogin: tencent login error!", e)
            // A login that did not start must not leave its forwarder waiting for the next result.
            forwarder?.let { (activity as ActivityListenerRegistry).removeListener(it) }
            false
        }
    }


    // Hands the QQ login result to the listener once, then unregisters itself.
    class ActivityResultForwarder(
        private val registry: ActivityListenerRegistry,
        private val listener: IUiListener,
    ) : ActivityResultListener {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // Returning false for other request codes leaves those results to other listeners.
            if (requestCode == Constants.REQUEST_LOGIN) {
                registry.removeListener(this)
                Tencent.onActivityResultData(
                    requestCode,
                    resultCode,
                    data,
                    listener
                )
                return true
            }
            return false
        }
    }
}
