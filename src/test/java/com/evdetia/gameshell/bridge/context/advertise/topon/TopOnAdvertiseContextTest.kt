/*
 * Tests the TopOn ad context. It checks what the ad SDK was started with, that initialize succeeds
 * once an activity exists, that slots created from the page serve later calls of each ad kind, and
 * that empty placement ids answer failures. Meta-data is set per test through AdPage.start, and
 * answers are read with AdPage.outcome.
 */
package com.evdetia.gameshell.bridge.context.advertise.topon

import android.widget.FrameLayout
import app.bridge.JsBridge
import app.host.FreshProcessRunner
import app.host.WebViewHost
import app.widget.ad.banner.AdBannerView
import com.evdetia.gameshell.bridge.context.advertise.AdPage
import com.vallatra.gzyr.wz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class TopOnAdvertiseContextTest {

    /**
     * Reads a private static field by name through reflection, with access forced open; it throws
     * if the field does not exist.
     */
    private fun sdkValue(name: String): Any? =
        f.b.d.c.n::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)

    @Test
    fun adSdkStartsWithTheAppsIdsThenTheFourAdvertisesInitialise() {
        AdPage.start()
        // The four values are compared in the same order as the field names listed below.
        assertEquals(listOf("a_topon_app", "k_topon_app", "SgApkWz", false),
            listOf("appId", "appKey", "channel", "debug").map { sdkValue(it) })
    }

    @Test
    fun initialiseReportsSuccessWithAnActivity() {
        val host = AdPage.start()
        val bridge = host.bridge as JsBridge
        // A second context made on the running bridge with that bridge's configs must still report
        // success.
        assertTrue(TopOnAdvertiseContext().initialize(bridge, bridge.configs))
    }

    @Test
    fun createdSlotsServeLaterCalls() {
        val host = AdPage.start()
        for (type in listOf("VideoAd", "InterstitialAd", "BannerAd")) {
            // Each kind gets a level slot with its own id, so b_level_BannerAd below identifies
            // the banner created here.
            val answer = host.send("Advertise", "$type.createAdvertise", """{"type":"level","config":{"id":"b_level_$type"}}""")
            assertTrue(answer, "\"success\":true" in answer)
        }
        // gameReady is sent after the slots exist and before the calls that show ads.
        AdPage.gameReady(host)
        val watched = host.post("Advertise", "VideoAd.watchVideo", """{"type":"level"}""")
        // The video answers more than once, so only its first answer is checked.
        assertEquals("true, 'true'", AdPage.outcome(AdPage.answers(watched).first()))
        assertEquals("true, 'true'", AdPage.outcome(host.post("Advertise", "InterstitialAd.show", """{"type":"level"}""")))
        assertEquals("true, 'true'", AdPage.outcome(host.post("Advertise", "BannerAd.reloadBanner", """{"type":"level"}""")))
        // The banners are read from the children of aa in order, so b_banner, present since start,
        // comes before the level banner.
        val banners = host.activity.findViewById<FrameLayout>(R.id.aa).let { aa -> (0 until aa.childCount).map { aa.getChildAt(it) as AdBannerView } }
        assertEquals(listOf("b_banner", "b_level_BannerAd"), banners.map { it.placementId })
    }

    @Test
    fun anEmptyPlacementIdAnswersFailures() {
        // Empty ids for the interstitial and banner meta leave the default type of both kinds with
        // nothing to load.
        val host = AdPage.start("topon.interstitial.adid" to "", "topon.banner.adid" to "")
        AdPage.gameReady(host)
        val answers = listOf(
            host.post("Advertise", "InterstitialAd.reload", """{"type":""}"""),
            host.post("Advertise", "BannerAd.reloadBanner", """{"type":""}"""),
        )
        // Each answer must be a failure whose script mentions the empty placement id.
        answers.forEach { assertTrue(it!!, AdPage.outcome(it)!!.startsWith("false") && "empty placement id" in it) }
    }
}
