/*
 * Posts SocialShare.share through the bridge and checks the answer: a success dispatch whose
 * result is a JSON string of message, platform and result. Whether QQ, the first platform, is
 * installed decides the outcome.
 */
package app.share

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.installApps
import app.host.WebViewHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class SocialShareTest {

    private val page = """{"title":"Come play","image":"https://example.com/icon.png","desc":"Level 3","url":"https://example.com/play"}"""

    /** Starts the app, with the QQ app (the share panel's first platform) installed or not. */
    private fun start(withQQ: Boolean) = ShellHost().start().apply { installApps(qq = withQQ) }

    /**
     * Even failed or canceled shares answer true; the outcome is in the result JSON, with its
     * quotes escaped for the script.
     */
    private fun answer(rid: String, result: String) = "window['_abr_'].dispatchResponse('$rid', true, '$result');"

    @Test
    fun shareAnswersSuccessForThePlatform() {
        val host = start(withQQ = true)
        assertEquals(answer("1", """{\"message\":\"\",\"platform\":\"QQ\",\"result\":\"Success\"}"""),
            host.post("SocialShare", "share", page))
    }

    @Test
    fun shareErrorsAnswerTheErrorTypeOrAreRefused() {
        val host = start(withQQ = false)
        assertEquals(answer("1", """{\"message\":\"QQ app is not installed\",\"platform\":\"QQ\",\"result\":\"Error\"}"""),
            host.post("SocialShare", "share", page))
        // Params that are not JSON are refused when posted: postRequest answers false.
        assertEquals(false, host.request("post", host.json("SocialShare", "share", "not json")))
    }

    @Test
    fun sharePendingWhenTheActivityClosesAnswersCancel() {
        val host = start(withQQ = true)
        val rid = host.postOnly("SocialShare", "share", page)!!
        // The share was only handed over and the looper was not run; closing the activity then
        // makes the pending share answer Cancel once answer runs the looper.
        host.controller.pause().stop().destroy()
        assertEquals(answer(rid, """{\"message\":\"share has been canceled!\",\"platform\":\"QQ\",\"result\":\"Cancel\"}"""),
            host.answer(rid))
    }
}
