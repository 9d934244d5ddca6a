/*
 * Handles the "share" bridge call by parsing its parameters into ShareParams, building a web link
 * with thumbnail, title and description, and opening a share panel for QQ and WeChat on the
 * current Activity. The reply comes later from the panel callback. Cancel, error and success are
 * all dispatched as success, with a ShareResult JSON whose result field tells them apart, while
 * start is only logged. canHandle returns whatever doShare returns.
 */
package app.share

import android.util.Log
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.bridge.context.socialshare.ShareResultType
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import app.bridge.request.RequestInfo
import app.bridge.response.CommonResponseClient

class SocialShareContext : CommonResponseClient() {

    companion object {
        const val TAG = "SocialShareContext"
    }

   private fun doShare(request: RequestInfo): Boolean {
        try {
            Log.i(TAG, "onShare: social share query => " + request.parameters)
            // Missing parameters, a missing Activity or any exception make doShare return false
            // with only a log entry, so no reply is dispatched for the request in those cases.
            val params = JSON.parseObject(request.parameters, ShareParams::class.java) ?: run {
                Log.e(TAG, "onShare: Invalid Social Share Query Parameters!")
                return false
            }
            val activity = getActivity() ?: run {
                Log.e(TAG, "onShare: CAN NOT Get Activity to Show Share Panel!")
                return false
            }
            val umWeb = UMWeb(params.url)
            umWeb.setThumb(UMImage(activity, params.image))
            umWeb.title = params.title
            umWeb.description = params.desc
            ShareAction(activity).withMedia(umWeb).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                    .setCallback(object: UMShareListener {
                        override fun onCancel(platform: SHARE_MEDIA?) {
                            Log.i(TAG, "onStart: Share CANCEL on Platform $platform")
                            dispatchSuccess(request, ShareResult(ShareResultType.Cancel, platform, "share has been canceled!").toString())
                        }

                        override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
                            Log.e(TAG, "onStart: Share ERROR on Platform $platform", t)
                            // A null Throwable gives an empty message; the error is still
                            // dispatched as success, so the caller reads the outcome from the
                            // result type.
                            dispatchSuccess(request, ShareResult(ShareResultType.Error, platform, t?.message ?: "").toString())
                        }

                        override fun onResult(platform: SHARE_MEDIA?) {
                            Log.i(TAG, "onStart: Share SUCCESS on Platform $platform")
                            dispatchSuccess(request, ShareResult(ShareResultType.Success, platform).toString())
                        }

                        override fun onStart(platform: SHARE_MEDIA?) {
                            Log.i(TAG, "onStart: Share START on Platform $platform")
                        }
                    }).open()
            // true means only that the panel was opened; the share itself has not finished yet.
            return true
        } catch (ex: Exception) {
            Log.e(TAG, "onShare: exception error!", ex)
        }
        return false
    }

    override fun canHandle(request: RequestInfo): Boolean {
        when (request.invokeName) {
            "share" -> return doShare(request)
        }
        return super.canHandle(request)
    }
}
