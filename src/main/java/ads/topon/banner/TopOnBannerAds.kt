/*
 * Builds a banner container with one TopOnBannerAdBase per slot position parsed from the id
 * string; createTypedBanner builds one more from a config's "id".
 */
package ads.topon.banner

import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdvertise
import com.evdetia.gameshell.bridge.context.advertise.banner.MultiTypeBannerAd
import app.advertise.mrec.adid.AdIdsParser
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.topon.banner.TopOnBannerAdBase

class TopOnBannerAds(bannerAdIds:String):MultiTypeBannerAd(){
    init{
        AdIdsParser(bannerAdIds).getSlots().forEach{
            appendTypedBanner(it.position,TopOnBannerAdBase(it.name,it.adId))
        }
    }

    companion object {
        private const val TAG = "TopOnBannerAds"
    }

    override fun createTypedBanner(type: String, configs: JSONObject): BannerAdvertise? {
        // A missing "id" yields an empty id rather than null, so a banner is always returned.
        return TopOnBannerAdBase(type, configs.getString("id") ?: "");
    }
}
