/*
 * Tests the MRecAd kind on the Advertise context. reload requests a native ad, show renders it as
 * an ATNativeAdView inside the FrameLayout ba and makes it visible, and hide hides it again. A
 * dash as the configured id turns the kind off. Every call goes through host.post and is read with
 * AdPage.outcome.
 */
package com.evdetia.gameshell.bridge.context.advertise.topon.mrec

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.host.FreshProcessRunner
import app.host.WebViewHost
import com.anythink.nativead.api.ATNativeAdView
import com.evdetia.gameshell.bridge.context.advertise.AdPage
import com.vallatra.gzyr.wz.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class TopOnMRecAdTest {

    @Test
    fun nativeAdIsRequestedRenderedInItsContainerShownAndHidden() {
        val host = AdPage.start()
        assertEquals("true, 'true'", AdPage.outcome(host.post("Advertise", "MRecAd.reload", "{}")))
        assertEquals("true, 'true'", AdPage.outcome(host.post("Advertise", "MRecAd.show", "{}")))
        val container = host.activity.findViewById<FrameLayout>(R.id.ba)
        // After show, the ad view is expected as the first child of ba.
        val adView = container.getChildAt(0) as ATNativeAdView
        assertTrue(adView.isShown)
        assertEquals("b_mrec", adView.findViewById<TextView>(R.id.native_ad_title).text.toString())
        assertEquals("true, 'true'", AdPage.outcome(host.post("Advertise", "MRecAd.hide", "{}")))
        // The hide can take effect after its answer, so the host settles until the view is no
        // longer shown before checking GONE.
        host.settle { !adView.isShown }
        assertEquals(View.GONE, adView.visibility)
    }

    @Test
    fun anAdShownAgainAfterHideIsBoundAgain() {
        val host = AdPage.start()
        host.post("Advertise", "MRecAd.reload", "{}")
        host.post("Advertise", "MRecAd.show", "{}")
        host.post("Advertise", "MRecAd.hide", "{}")
        // This second show follows a hide with no new reload, so the loaded ad has to be bound
        // again.
        host.post("Advertise", "MRecAd.show", "{}")
        // settle runs the posted show work before the view is looked up.
        host.settle()
        val adView = host.activity.findViewById<FrameLayout>(R.id.ba).getChildAt(0) as ATNativeAdView
        assertTrue(adView.isShown)
        // A bound ad carries its close button.
        assertTrue((0 until adView.childCount).any { (adView.getChildAt(it) as? TextView)?.text?.toString() == "\u00d7" })
    }

    @Test
    fun aDashForItsIdMeansNoMRec() {
        // A dash as the meta value turns the kind off, so reload fails and nothing is added to ba.
        val host = AdPage.start("topon.mrec.adid" to "-")
        val answer = host.post("Advertise", "MRecAd.reload", "{}")
        assertTrue(answer!!, AdPage.outcome(answer)!!.startsWith("false") && "no target advertise type!" in answer)
        assertEquals(0, host.activity.findViewById<FrameLayout>(R.id.ba).childCount)
    }
}
