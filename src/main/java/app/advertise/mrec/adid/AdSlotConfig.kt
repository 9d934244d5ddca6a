package app.advertise.mrec.adid

/**
 * 广告 id 配置
 */
class AdSlotConfig {

    /**
     * 广告位置
     */
    var position: String = ""

    /**
     * 广告名称
     */
    var name: String = ""

    /**
     * 广告 ID
     */
    var adId: String = ""
}
