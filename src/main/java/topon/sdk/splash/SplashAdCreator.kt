/*
 * Builds the splash object for an activity's container from the configured splash ad id, or
 * returns null when that id is unset. When MediaRequestFactory yields request info, the
 * five-argument constructor receives it; otherwise the four-argument one is used.
 */
package topon.sdk.splash

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import app.sdk.registry.params.SdkCenterConfigs
import topon.sdk.splash.media.MediaRequestFactory

class SplashAdCreator {

    companion object {

        private const val TAG = "TopOnSplashAdCreator"

        private const val SPLASH_AD_ID_KEY = "topon.splash.adid"
    }

    private val mediaRequestFactory = MediaRequestFactory()

    fun createSplashAd(activity: Activity, containerViewGroup: ViewGroup, sdkConfigs: SdkCenterConfigs, listener: f.b.j.d.b) : f.b.j.d.a? {
        val splashAdId = sdkConfigs.getMetadataString(SPLASH_AD_ID_KEY)
        if (splashAdId.isEmpty()) {
            Log.w(TAG, "showSplashAdvertise: no splash ad id config! fail to create splash ad instance!")
            return null
        }

        val mediaRequestInfo = mediaRequestFactory.createMediaRequestInfo(sdkConfigs)
        // Null here covers a missing, malformed or unknown media config, and the object is still
        // built without it.
        if (mediaRequestInfo == null) {
            return f.b.j.d.a(activity, containerViewGroup, splashAdId, listener)
        }

        return f.b.j.d.a(activity, containerViewGroup, splashAdId, mediaRequestInfo, listener)
    }
}
