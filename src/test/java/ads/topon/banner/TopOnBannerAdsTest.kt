/*
 * Drives the banner bridge as the page would. It reloads the default banner, finds the view placed
 * in its container, then shows and hides it, and checks that an unknown banner type gets an error
 * answer.
 */
package ads.topon.banner

import android.view.View
import android.widget.FrameLayout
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
class TopOnBannerAdsTest {

    @Test
    fun bannerIsLoadedInItsContainerThenShownAndHidden() {
        val host = AdPage.start()
        // An empty type selects the default banner, whose placement id is checked next.
        assertEquals("true, 'true'", AdPage.outcome(host.post("Advertise", "BannerAd.reloadBanner", """{"type":""}""")))
        // The banner view created by the reload is the first child of the aa container.
        val banner = host.activity.findViewById<FrameLayout>(R.id.aa).getChildAt(0) as AdBannerView
        assertEquals("b_banner", banner.placementId)
        // Success only means the command was accepted, so the visibility change is awaited with
        // settle.
        assertTrue(host.send("Advertise", "BannerAd.showBanner", """{"type":""}""").contains("\"success\":true"))
        host.settle { banner.visibility == View.VISIBLE }
        assertTrue(banner.isShown)
        assertTrue(host.send("Advertise", "BannerAd.hideBanner", """{"type":""}""").contains("\"success\":true"))
        host.settle { banner.visibility != View.VISIBLE }
        // A hidden banner stays INVISIBLE rather than GONE, so it keeps its layout space.
        assertEquals(View.INVISIBLE, banner.visibility)
    }

    @Test
    fun reloadOfAnUnknownTypeIsAnsweredWithAnError() {
        val host = AdPage.start()
        val answer = host.post("Advertise", "BannerAd.reloadBanner", """{"type":"box"}""")
        // The outcome must be false, and the error text is looked for in the raw answer.
        assertTrue(answer.toString(), AdPage.outcome(answer)?.startsWith("false") == true && "target banner NOT Exist!" in answer!!)
    }
}
