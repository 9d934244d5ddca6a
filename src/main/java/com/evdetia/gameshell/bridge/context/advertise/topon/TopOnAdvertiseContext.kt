/*
 * Advertise creator for TopOn. Once the parent reports ready, it registers banner, interstitial
 * and video ads using ad ids read from metadata, plus an MRec ad when that id is set. It then
 * defers ad initialization until the TopOn SDK reports that it is initialized.
 */
package com.evdetia.gameshell.bridge.context.advertise.topon

import android.util.Log
import app.bridge.advertise.AdvertiseCreator
import ads.topon.banner.TopOnBannerAds
import ads.topon.interstitial.TopOnInterstitialAds
import app.topon.video.VideoAds
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType
import com.evdetia.gameshell.bridge.context.advertise.topon.mrec.TopOnMRecAd
import com.evdetia.gameshell.utils.EventUtils

class TopOnAdvertiseContext : AdvertiseCreator() {
    private fun createAllAdvertises() {
        registerAdvertise(AdvertiseType.BannerAd, TopOnBannerAds(getMetadataString("topon.banner.adid")))
        registerAdvertise(AdvertiseType.InterstitialAd, TopOnInterstitialAds(getMetadataString("topon.interstitial.adid")))
        registerAdvertise(AdvertiseType.VideoAd, VideoAds(getMetadataString("topon.video.adid")))

        // An empty MRec id logs a warning, the value "-" skips MRec without a log, and any other
        // value registers an MRec ad.
        val adid = getMetadataString("topon.mrec.adid")
        if (adid.isNotEmpty()) {
            if (adid != "-") {
                registerAdvertise(AdvertiseType.MRecAd, TopOnMRecAd(adid))
            }
        } else (
            Log.w("BaseResponseClient", "createAllAdvertises: mrec AdId is EMPTY, create mrec instance fail!")
        )
    }

    override fun isReady(): Boolean {
        if (super.isReady()) {
            createAllAdvertises()

            EventUtils.runWhenSdkInitialized("Topon") {
                initializeAdvertises()
            }
            // Returns true as soon as registration is done, without waiting for the SDK to
            // initialize.
            return true
        }
        return false
    }
}
