/*
 * Exercises VideoAd.watchVideo on the Advertise context through AdPage, which starts the app and
 * reads back the scripts the page received. The first test shows that a call on a slot that is not
 * ready fails at once and starts a load, so the next call shows the ad and answers twice. The
 * second test shows how the type parameter picks a slot configured through the topon.video.adid
 * meta-data.
 */
package app.topon.video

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
class VideoAdsTest {

    @Test
    fun watchVideoLoadsWhenNotReadyThenShowsAndAnswersTrueOnReward() {
        val host = AdPage.start()
        val first = host.post("Advertise", "VideoAd.watchVideo", """{"type":"","scene":"shop"}""")
        // No ad is loaded yet, so the call fails at once; its load attempt shows up as the first
        // request and error events checked below.
        assertEquals("false, 'watch video error. args=>[{error=video ad not Ready!, scene=shop}]'", AdPage.outcome(first))
        val second = host.post("Advertise", "VideoAd.watchVideo", """{"type":"","scene":"shop"}""")
        // One request is answered twice, both with ok true, first with text 'true' and then
        // 'false'; AdPage.answers gathers both through their shared request id prefix.
        assertEquals(listOf("true, 'true'", "true, 'false'"), AdPage.answers(second).map { AdPage.outcome(it) })
        assertEquals(listOf("request", "error", "request", "loaded", "show", "finish", "close"), AdPage.events("AndroidVideo"))
    }

    @Test
    fun theTypeParameterPicksTheSlotAndNoTypeTheDefault() {
        // The meta value gives a default placement b_video and maps the level type to b_level.
        val host = AdPage.start("topon.video.adid" to "b_video:level=b_level")
        AdPage.gameReady(host)
        host.post("Advertise", "VideoAd.watchVideo", """{"type":"level"}""")
        // An empty object carries no type, so the call falls back to the Default slot, as the
        // second finish event shows.
        host.post("Advertise", "VideoAd.watchVideo", "{}")
        // No slot exists for box, so this call answers an error instead of showing an ad.
        val unknown = host.post("Advertise", "VideoAd.watchVideo", """{"type":"box"}""")
        val finished = AdPage.eventScripts("AndroidVideo").filter { "'finish'" in it }
        assertEquals(2, finished.size)
        assertTrue(finished[0], """\"type\":\"level\"""" in finished[0])
        assertTrue(finished[1], """\"type\":\"Default\"""" in finished[1])
        assertTrue(unknown!!, "target type video advertise NOT Exist!" in unknown)
    }
}
