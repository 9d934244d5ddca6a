/*
 * Turns the topon.splash.mediaRequestConfig metadata string into a network-specific request object
 * for the splash. The string is split on ':' into a tag (TT, GDT or KS) and an attribute string.
 * The matching private builder parses the attribute string with its attributes class. Each builder
 * needs an app id, a slot, unit or position id, and a source id to be non-empty. Every failure
 * logs and yields null, which SplashAdCreator treats as no media request.
 */
package topon.sdk.splash.media

import android.util.Log
import app.sdk.registry.params.SdkCenterConfigs
import com.anythink.network.gdt.GDTATRequestInfo
import com.anythink.network.ks.KSATRequestInfo
import com.anythink.network.toutiao.TTATRequestInfo
import f.b.d.c.k_2
import ad.attributes.PositionIdAttributes
import ad.attributes.SlotAttributes
import ad.attributes.UnitIdAttributes

class MediaRequestFactory {

    companion object {

        private const val TAG = "TopOnMRFactory"

        private const val MEDIA_REQUEST_CONFIG_KEY = "topon.splash.mediaRequestConfig"
    }

    /**
     * Reads appId, unitId and sourceId from UnitIdAttributes in that order; the first empty one
     * stops the build with a warning, and later fields are not checked.
     */
    private fun createGdtRequestInfo(config: String): GDTATRequestInfo? {
        val attribute = UnitIdAttributes(config)
        val appId = attribute.appId
        if (appId.isEmpty()) {
            Log.w(TAG, "createTTATRequestInfo: App ID is EMPTY, attributes=>[$config]")
            return null
        }

        val unitId = attribute.unitId
        if (unitId.isEmpty()) {
            Log.w(TAG, "createTTATRequestInfo: Unit ID is EMPTY, attributes=>[$config]")
            return null
        }

        val sourceId = attribute.sourceId
        if (sourceId.isEmpty()) {
            Log.w(TAG, "createTTATRequestInfo: AD Source ID is EMPTY, attributes=>[$config]")
            return null
        }

        val requestInfo = GDTATRequestInfo(appId, unitId)

        // The source id is not a constructor argument, so it is set on the object after
        // construction.
        requestInfo.setAdSourceId(sourceId)

        return requestInfo
    }

    /**
     * Builds KSATRequestInfo from PositionIdAttributes, with the position id in the unit id
     * position, and returns it through the k_2 type.
     */
    private fun createKsRequestInfo(config: String): k_2? {
        val attribute = PositionIdAttributes(config)
        val appId = attribute.appId
        if (appId.isEmpty()) {
            Log.w(TAG, "createTTATRequestInfo: App ID is EMPTY, attributes=>[$config]")
            return null
        }

        val unitId = attribute.positionId
        if (unitId.isEmpty()) {
            Log.w(TAG, "createTTATRequestInfo: Unit ID is EMPTY, attributes=>[$config]")
            return null
        }

        val sourceId = attribute.sourceId
        if (sourceId.isEmpty()) {
            Log.w(TAG, "createTTATRequestInfo: AD Source ID is EMPTY, attributes=>[$config]")
            return null
        }

        val requestInfo = KSATRequestInfo(appId, unitId)

        requestInfo.setAdSourceId(sourceId)

        return requestInfo
    }

    /**
     * Same checks as the other builders, but attribute.isTemplate() is also passed to
     * TTATRequestInfo as its third argument.
     */
    private fun createTtRequestInfo(config: String): TTATRequestInfo? {
        val attribute = SlotAttributes(config)
        val appId = attribute.appId
        if (appId.isEmpty()) {
            Log.w(TAG, "createTTATRequestInfo: App ID is EMPTY, attributes=>[$config]")
            return null
        }

        val slotId = attribute.slotId
        if (slotId.isEmpty()) {
            Log.w(TAG, "createTTATRequestInfo: Slot ID is EMPTY, attributes=>[$config]")
            return null
        }

        val sourceId = attribute.sourceId
        if (sourceId.isEmpty()) {
            Log.w(TAG, "createTTATRequestInfo: AD Source ID is EMPTY, attributes=>[$config]")
            return null
        }

        val requestInfo = TTATRequestInfo(appId, slotId, attribute.isTemplate())

        requestInfo.setAdSourceId(sourceId)

        return requestInfo
    }

    fun createMediaRequestInfo(sdkConfigs: SdkCenterConfigs) : k_2? {
        val requestConfig = sdkConfigs.getMetadataString(MEDIA_REQUEST_CONFIG_KEY)
        // A missing config is logged only at debug level, while the malformed and unknown cases
        // below log warnings.
        if (requestConfig.isEmpty()) {
            Log.d(TAG, "createMediaRequestInfoFromConfig: no media request config!")
            return null
        }

        // "TT:abc" gives the tag "TT" and the attributes "abc". "TT:a:b" keeps only "a" as the
        // attributes. "TT" alone fails the size check.
        val parts = requestConfig.split(":")
        if (parts.size < 2) {
            Log.w(TAG, "createMediaRequestInfoFromConfig: invalid media request config format! config=>[$requestConfig]")
            return null
        }

        val requestIdentity = parts[0]
        val attributes = parts[1]

        // Tags match case-sensitively, so "tt" falls through to the unknown-source warning. Each
        // branch returns its builder's result, null included.
        when(requestIdentity) {
            "TT" -> return createTtRequestInfo(attributes)
            "GDT" -> return createGdtRequestInfo(attributes)
            "KS" -> return createKsRequestInfo(attributes)
        }

        Log.w(TAG, "createMediaRequestInfoFromConfig: unknown media source => [$requestIdentity], config=>[$requestConfig]")

        return null
    }
}
