/*
 * Turns an ad-id format string into slot configs. The constructor splits the string once into a
 * position-to-id map, and getSlots builds one AdSlotConfig per entry, naming the empty position
 * "Default".
 */
package app.advertise.mrec.adid

import app.support.AttributeConfig

class AdIdsParser {
    private val adIdMap: HashMap<String, String>

    constructor(adIdsFormat: String) {
        this.adIdMap = splitFormat(adIdsFormat)
    }

    fun getSlots(): List<AdSlotConfig> {
        val adSlots = ArrayList<AdSlotConfig>(adIdMap.size)
        for (entry in adIdMap.entries) {
            adSlots.add(AdSlotConfig().apply {
                this.position = entry.key
                this.name = entry.key.ifEmpty { "Default" }
                this.adId = entry.value
            })
        }
        return adSlots;
    }

    companion object {
        /**
         * 分隔格式
         */
        private fun splitFormat(adIdsFormat: String): HashMap<String, String> {
            val adIds = adIdsFormat.split(":")
            // For one part, such as "abc", the map is {"" to "abc"}. For two parts,
            // AttributeConfig parses the part after ':' and the part before becomes the "" entry.
            // Any other count yields no slots.
            return when (adIds.size) {
                1 -> {
                    hashMapOf<String, String>("" to adIds[0])
                }

                2 -> {
                    val formatCfg = AttributeConfig(adIds[1])
                    formatCfg.put("", adIds[0])
                    formatCfg.getMap();
                }

                else -> HashMap();
            }
        }
    }
}
