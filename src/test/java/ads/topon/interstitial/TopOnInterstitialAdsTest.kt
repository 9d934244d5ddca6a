/*
 * Exercises the interstitial bridge as the page would. A reload followed by a show is answered
 * only after the ad closes. A show before any load is refused but starts a load that a following
 * reload can use. Unknown actions or types are refused.
 */
package ads.topon.interstitial

import app.host.FreshProcessRunner
import app.host.WebViewHost
import com.evdetia.gameshell.bridge.context.advertise.AdPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class TopOnInterstitialAdsTest {

    @Test
    fun reloadAnswersTrueWhenLoadedAndShowAnswersOnClose() {
        val host = AdPage.start()
        assertEquals("true, 'true'", AdPage.outcome(host.post("Advertise", "InterstitialAd.reload", """{"type":""}""")))
        val shown = host.post("Advertise", "InterstitialAd.show", """{"type":""}""")
        // Exactly one dispatched answer comes back for show, and its outcome is success.
        assertEquals(listOf("true, 'true'"), AdPage.answers(shown).map { AdPage.outcome(it) })
        // In order: the reload's request and load, a second request, then show and close.
        assertEquals(listOf("request", "loaded", "request", "show", "close"), AdPage.events("AndroidInterstitial"))
    }

    @Test
    fun showBeforeALoadAnswersNotReadyAndLoadsSoAReloadAtOnceIsAnswered() {
        val host = AdPage.start()
        // Both calls are queued without waiting, so the reload arrives while show's refusal is
        // still pending.
        host.request("post", host.json("Advertise", "InterstitialAd.show", """{"type":""}"""))
        host.request("post", host.json("Advertise", "InterstitialAd.reload", """{"type":""}"""))
        host.settle()
        // Only dispatchResponse scripts are answers; each call gets exactly one.
        val answers = WebViewHost.scripts.filter { "dispatchResponse(" in it }
        assertEquals(2, answers.size)
        // The first answer, for show, is false with a not-ready message.
        assertTrue(answers[0], AdPage.outcome(answers[0])!!.startsWith("false") && "NOT ready" in answers[0])
        assertEquals("true, 'true'", AdPage.outcome(answers[1]))
    }

    @Test
    fun anUnknownActionOrTypeIsAnsweredWithAnError() {
        val host = AdPage.start()
        val answers = listOf(
            host.post("Advertise", "InterstitialAd.play", """{"type":""}"""),
            host.post("Advertise", "InterstitialAd.show", """{"type":"box"}"""),
            host.post("Advertise", "InterstitialAd.reload", """{"type":"box"}"""),
        )
        // The unknown action "play" and the unknown type "box" on show and reload all get a false
        // outcome.
        assertTrue(answers.toString(), answers.all { AdPage.outcome(it)?.startsWith("false") == true })
    }
}
