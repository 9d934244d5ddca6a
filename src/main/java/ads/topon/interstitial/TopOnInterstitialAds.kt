/*
 * Collects interstitial placements: the constructor registers one TopOnInterstitialAdBase per
 * parsed slot position, and createInterstitialAd builds one from a config's "id".
 */
package ads.topon.interstitial

import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdvertise
import com.evdetia.gameshell.bridge.context.advertise.interstitial.MultiInterstitialAd
import app.advertise.mrec.adid.AdIdsParser
import com.alibaba.fastjson.JSONObject

class TopOnInterstitialAds(interstitialAdIds:String):MultiInterstitialAd(){
    init {
        AdIdsParser(interstitialAdIds).getSlots().forEach{
            appendTypedInterstitialAd(it.position,TopOnInterstitialAdBase(it.name,it.adId))
        }
    }


    override fun createInterstitialAd(type: String, configs: JSONObject): InterstitialAdvertise? {
        // A missing or empty id returns null, so {"id":""} creates no ad, unlike the banner
        // factory.
        return configs.getString("id")?.takeIf{it.isNotEmpty()}
            ?.let{ TopOnInterstitialAdBase(type, it) }
    }
}
