/*
 * Tests the WeChat login paths reached through the Binding and WxOpen bridge contexts: the app
 * sends a request to WeChat, the host plays WeChat's reply, and the page's request is answered
 * with the auth code or with an error. postOnly returns the request id without waiting, and
 * host.answer later fetches the dispatchResponse script for that id. Bind outcomes are also
 * checked in the UMengEventReporter log. Each test installs WeChat or not before the calls, so
 * sending can succeed or fail.
 */
package app.wxopen

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.installApps
import app.host.replyFromWeChat
import app.host.sentToWeChat
import app.host.WebViewHost
import com.evdetia.gameshell.utils.EventUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class WxOpenLoginTest {

    /** Starts the app on a device that resolves activities as Android does, with or without WeChat. */
    private fun start(withWeChat: Boolean) = ShellHost().start().apply { installApps(weChat = withWeChat) }

    /**
     * Keeps only the reporter's lines about acc_bind, whether success or fail.
     */
    private fun reports() = ShadowLog.getLogsForTag("UMengEventReporter").map { it.msg }.filter { "acc_bind" in it }

    @Test
    fun bindingWithWechatAnswersWeChatsAuthCode() {
        val host = start(withWeChat = true)
        // The answer only comes after WeChat replies, so the call is posted without waiting and
        // its id is kept.
        val rid = host.postOnly("Binding", "bind", """{"channel":"Wechat"}""")!!
        val req = host.sentToWeChat()!!
        assertEquals("snsapi_userinfo" to "request_state_1", req.scope to req.state)
        // The reply has to carry the state of the request that was sent, so the test copies it
        // from the captured request.
        host.replyFromWeChat("auth-code-1", req.state)
        assertEquals("window['_abr_'].dispatchResponse('$rid', true, 'auth-code-1');", host.answer(rid))
        assertEquals(listOf("doReportEvent: [an_acc_bind_success : {channel=Wechat, code=auth-code-1}]"), reports())
    }

    @Test
    fun wxOpenLoginAnswersWeChatsAuthCode() {
        val host = start(withWeChat = true)
        val rid = host.postOnly("WxOpen", "login")!!
        host.replyFromWeChat("auth-code-2", host.sentToWeChat()!!.state)
        assertEquals("window['_abr_'].dispatchResponse('$rid', true, 'auth-code-2');", host.answer(rid))
    }

    @Test
    fun failedLoginsAnswerErrors() {
        val host = start(withWeChat = false)
        // Without WeChat the send fails at once, so post gets the answer synchronously, as the
        // first request id '1', with the fixed failure text.
        assertEquals("window['_abr_'].dispatchResponse('1', false, 'send request to wxApi fail!');",
            host.post("Binding", "bind", """{"channel":"Wechat"}"""))
        assertEquals(listOf("doReportEvent: [an_acc_bind_fail : {channel=Wechat, error=send request to wxApi fail!}]"), reports())
        // Malformed JSON params are still answered, as a failure with the next id '2'; only the
        // prefix is fixed because the error text is not.
        val malformed = host.post("Binding", "bind", "{")!!
        assertTrue(malformed, malformed.startsWith("window['_abr_'].dispatchResponse('2', false, "))
        // Installing WeChat partway through lets the same host go on to the WxOpen path.
        host.installApps(weChat = true)
        val rid = host.postOnly("WxOpen", "login")!!
        // WeChat replies with an empty code, which must be answered as a failure.
        host.replyFromWeChat("", host.sentToWeChat()!!.state)
        assertEquals("window['_abr_'].dispatchResponse('$rid', false, 'empty code!');", host.answer(rid))
    }

    @Test
    fun loginEventsWithoutListenerNeverReachWeChat() {
        val host = start(withWeChat = true)
        // Without a registered login listener the account event has no results, the WxOpen request
        // answers a fixed message, and no activity toward WeChat is started.
        assertFalse(EventUtils.sendEvent("AccountEvents.Login", hashMapOf("channel" to "Wechat")).hasResults())
        assertEquals("empty listener, login is useless!",
            EventUtils.sendEvent("WxOpenSdkEvents.LoginRequest").firstOrDefault().asString(""))
        assertNull(shadowOf(host.app).nextStartedActivity)
    }
}
