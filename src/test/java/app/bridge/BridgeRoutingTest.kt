/*
 * Checks how the page bridge routes calls. It covers where and when the activity adds _ab_, which
 * contexts answer, how send and post report unknown targets, actions and bad JSON, and how events
 * for the page are held until the frameworks report they are initialized.
 */
package app.bridge

import android.os.Looper
import app.bridge.advertise.AdvertiseBridge
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.bridge.context.JavascriptContexts
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class BridgeRoutingTest {

    @Test
    fun theActivityAddsThePlatformBridgeAsAbOnTheMainThreadWithEveryContext() {
        var onMain: Boolean? = null
        // Fires when the activity adds the bridge; comparing loopers records whether that happened
        // on the main thread.
        EventUtils.addEventListener("AndroidNativeBridgeEvents.AddJavascriptInterface") {
            onMain = Looper.myLooper() == Looper.getMainLooper()
        }
        val host = ShellHost().start()
        assertTrue(host.bridge is AdvertiseBridge)
        assertEquals(true, onMain)
        val bound = listOf("LocalStorage", "HttpClient", "Login", "Advertise", "SocialShare", "BridgeEvents", "Report",
            "WxOpen", "Android", "UserInput", "Binding")
        // A bound context answers an unknown action, not a missing target, so "NOT exist" must be
        // absent.
        for (target in bound) assertFalse(target, "NOT exist" in host.send(target, "nothing"))
        // Activities is the only context left without a bridge target.
        assertEquals(JavascriptContexts.values().map { it.name } - bound, listOf("Activities"))
    }

    @Test
    fun postToASyncOnlyContextIsRefusedThroughThePage() {
        val host = ShellHost().start()
        // getDeviceName works only via send. Posting it is refused through dispatchResponse with
        // call id '1', false, and the invoke name.
        assertEquals("window['_abr_'].dispatchResponse('1', false, 'Invalid Invoke Name getDeviceName');",
            host.post("Android", "getDeviceName"))
    }

    @Test
    fun unknownTargetsAndActionsAnswerAFailure() {
        val host = ShellHost().start()
        val target = JSON.parseObject(host.send("Nope", "x"))
        assertEquals(false, target.getBoolean("ret"))
        assertEquals("target [Nope] NOT exist!", target.getJSONObject("data").getString("message"))
        // A post to an unknown target produces no page answer at all, so host.post gives null.
        assertNull(host.post("Nope", "x"))
        val action = JSON.parseObject(host.send("Android", "nope"))
        assertEquals("unknown request invoke => [nope]", action.getJSONObject("data").getString("message"))
        // A body that is not JSON is still answered, with ret false.
        assertEquals(false, JSON.parseObject(host.request("send", "not json") as String).getBoolean("ret"))
    }

    @Test
    fun eventsForThePageWaitForFrameworksInitialized() {
        val host = ShellHost().start()
        fun events() = WebViewHost.scripts.filter { it.startsWith("window['_abr_'].onEvent(") }
        // No events reach the page before Frameworks.Initialized.
        assertEquals(emptyList<String>(), events())
        host.send("BridgeEvents", "Frameworks.Initialized")
        val flushed = events()
        // The held events, including the page-loaded report, are flushed as soon as initialization
        // is sent.
        assertTrue(flushed.toString(), flushed.any { "an_ac_page_loaded" in it })
        EventUtils.sendJsEvent("UserInput", "Later")
        // After initialization an event goes out at once, with an empty object as its payload.
        assertEquals("window['_abr_'].onEvent('UserInput', 'Later', '{}');", events().last())
    }
}
