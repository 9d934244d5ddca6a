/*
 * Replaces the base channel lookup used at UMeng init with one read through ChannelReader.
 * getUMengChannel calls getChannelOrDefault, which falls back to DEFAULT_CHANNEL when the reader
 * returns an empty string or throws. The result then gets a fixed prefix, so the base config's
 * channel is never consulted.
 */
package topon.channel

import android.content.Context
import android.util.Log
import app.channel.ChannelReader
import umeng.sdk.UMengSdk
import umeng.sdk.UMengSdkConfig

class TopOnUMengChannel : UMengSdk() {
    private fun getChannelOrDefault(context: Context, defaultChannelName: String): String {
        return try {
            val channel: String = ChannelReader.getChannel(context)
            channel.takeIf { it.isNotEmpty() } ?: defaultChannelName
        } catch (e: Exception) {
            Log.e(TAG, "getTouTiaoChannel: context=>[$context]", e)
            defaultChannelName
        }
    }

    override fun getUMengChannel(sdkConfigs: UMengSdkConfig): String {
        val channel = getChannelOrDefault(sdkConfigs.context, DEFAULT_CHANNEL)
        Log.d(TAG, "getUMengChannel: channel from topon hume sdk ret=>[$channel]")
        return "渠道-$channel"
    }

    companion object {
        private const val TAG = "TopOnUMengSdk"
        private const val DEFAULT_CHANNEL = "未知渠道"
    }
}
