/*
 * Application-level entry point: createInitResult wraps the params in SdkConfigs, runs
 * initializeSdk and turns its boolean into a succeeded or failed InitResult.
 */
package topon.sdk

import android.content.Context
import android.util.Log
import app.sdk.core.ApplicationRunSdk
import app.sdk.core.InitResult
import app.sdk.registry.params.SdkParams
import f.b.d.c.n

class TopOnSdk : ApplicationRunSdk(SDK_ID) {

    companion object {

        private const val LOG_TAG = "TopOnSdk"

        private const val SDK_ID = "Topon"

        /**
         * 初始化
         */
        private fun initializeSdk(sdkConfigs: SdkConfigs): Boolean {
            // AppId is checked before appKey. If either is empty, the method logs a warning and
            // returns false before anything is passed to n.
            val appId = sdkConfigs.appId
            if (appId.isEmpty()) {
                Log.w(LOG_TAG, "initializeSdk: Empty AppId!")
                return false
            }
            val appKey = sdkConfigs.appKey
            if (appKey.isEmpty()) {
                Log.w(LOG_TAG, "initializeSdk: Empty AppKey!")
                return false
            }

            val context: Context = sdkConfigs.context
            // The debug flag defaults to false when its key is unset. The calls to n then receive
            // the debug flag, the context, the platform name, and finally the context with appId
            // and appKey, in that order.
            n.s(sdkConfigs.isDebug(false))
            n.l(context)
            n.p(sdkConfigs.platform.name)
            n.h(context, appId, appKey) //初始化

            return true
        }
    }

    override fun createInitResult(configs: SdkParams?): InitResult? {
        val sdkConfigs = SdkConfigs(configs)

        //初始化
        if (initializeSdk(sdkConfigs)) {
            return InitResult.succeeded()
        } else {
            return InitResult.failed("init sdk fail")
        }
    }
}
