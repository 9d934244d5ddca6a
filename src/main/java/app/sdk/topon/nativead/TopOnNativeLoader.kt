/*
 * Wraps a single ATNative for one placement and logs each request, and each fetch that finds no
 * ad, under a fixed tag.
 */
package app.sdk.topon.nativead

import android.content.Context
import android.util.Log
import com.anythink.nativead.api.ATNative
import f.b.f.c.e_2

/**
 * Loads native ads of one placement. Each load() asks the SDK for one ad and the outcome goes to
 * listener; getAd() hands the loaded ad out once, so a second call before the next load gives
 * null.
 */
class TopOnNativeLoader(context: Context, private val placementId: String, listener: e_2) {
    companion object {
        private const val TAG = "TopOnNativeLoader"
    }

    /**
     * Built once per loader with the listener, so every makeAdRequest outcome reaches that same
     * listener.
     */
    private val atNative = ATNative(context, placementId, listener)

    fun load() {
        Log.d(TAG, "load: request native ad, placementId=>[$placementId]")
        atNative.makeAdRequest()
    }

    fun getAd(): TopOnNativeAd? {
        val nativeAd = atNative.getNativeAd()
        if (nativeAd == null) {
            Log.d(TAG, "getAd: no native ad loaded, placementId=>[$placementId]")
            return null
        }
        // Each non-null SDK ad is wrapped in a new TopOnNativeAd.
        return TopOnNativeAd(nativeAd)
    }
}
