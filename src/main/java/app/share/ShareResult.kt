/*
 * Describes the outcome of one share attempt, its platform (possibly null) and a message. toString
 * serializes it to JSON, and that text is what is sent back to the bridge caller.
 */
package app.share

import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.bridge.context.socialshare.ShareResultType
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareResult(var result: ShareResultType, var platform: SHARE_MEDIA?, var message: String) {

    companion object {
        const val TAG = "SocialShareResult"
    }

    constructor(result: ShareResultType, platform: SHARE_MEDIA?) : this(result, platform, "") {}

    override fun toString(): String {
        return JSON.toJSONString(this)
    }
}
