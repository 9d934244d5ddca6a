/*
 * Forwards each WeChat callback response to the event bus before the inherited callback handling
 * runs.
 */
package com.vallatra.gzyr.wz.wxapi

import android.util.Log
import com.evdetia.gameshell.utils.EventUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {

    companion object {
        const val TAG = "WXEntryActivity"
    }

    private fun handleResponse(resp: BaseResp?): Boolean {
        try {
            Log.d(TAG, "handleResponseFirst: respType=>[${resp?.type}]")
            val ret =
                EventUtils.sendEvent(
                    "WxOpenSdkEvents.OnResponse", hashMapOf(
                        "resp" to resp
                    )
                )
            // True only when some handler answered and its first result is true.
            return ret.hasResults() && ret.firstOrDefault().asBoolean()
        } catch (e: Exception) {
            Log.e(TAG, "onResp: resp=>[${resp}]", e)
        }
        return false
    }

    override fun onResp(resp: BaseResp?) {
        // The bus result is ignored here, and super.onResp runs in every case, including when
        // forwarding threw.
        handleResponse(resp)
        super.onResp(resp)
    }
}
