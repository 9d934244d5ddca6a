/*
 * Drives Login.bindQQ through the bridge and plays QQ's part. Each login is posted without running
 * the looper, QQ then answers with a result code and an intent, and the page's answer to that rid
 * is checked. A successful login answers the access token, while cancel, a non-zero ret and an
 * error code each answer a failure with its own message. A login for which QQ cannot be started
 * fails at once without taking the result meant for a later login.
 */
package app.login

import android.app.Activity
import android.content.Intent
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.installApps
import app.host.qqAnswers
import app.host.WebViewHost
import com.tencent.tauth.Tencent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class BindQQTest {

    /** Starts the app on a device that resolves activities as Android does, with or without QQ. */
    private fun start(withQQ: Boolean) = ShellHost().start().apply { installApps(qq = withQQ) }

    /** Posts `Login.bindQQ` to `_ab_`; returns its rid. */
    private fun ShellHost.bindQQ(): String = postOnly("Login", "bindQQ")!!

    /** QQ answers the login it was started for; returns the page's answer to [rid]. */
    private fun ShellHost.qqAnswers(rid: String, resultCode: Int, result: Intent): String? {
        // The imported two-argument qqAnswers gives the intent the app started; it must target the
        // QQ package and carry the qq_app_id app id.
        val started = qqAnswers(resultCode, result)!!
        assertEquals(Tencent.QQ_PACKAGE, started.`package`)
        assertEquals("qq_app_id", started.getStringExtra(Tencent.EXTRA_APP_ID))
        return answer(rid)
    }

    private fun response(json: String) = Intent().putExtra(Tencent.EXTRA_RESPONSE, json)

    @Test
    fun bindQQAnswersTheAccessToken() {
        val host = start(withQQ = true)
        val rid = host.bindQQ()
        // ret 0 answers true with the access_token value; openid and expires_in do not appear in
        // the answer.
        assertEquals("window['_abr_'].dispatchResponse('$rid', true, 'token-1');", host.qqAnswers(rid, Activity.RESULT_OK,
            response("""{"ret":0,"openid":"open-1","access_token":"token-1","expires_in":7776000,"msg":""}""")))
    }

    @Test
    fun failedQQLoginsAnswerErrors() {
        val host = start(withQQ = true)
        var rid = host.bindQQ()
        assertEquals("window['_abr_'].dispatchResponse('$rid', false, 'user canceled');",
            host.qqAnswers(rid, Activity.RESULT_CANCELED, Intent()))
        rid = host.bindQQ()
        // A non-zero ret puts both ret and msg into the failure: ret 100030 with msg "no grant"
        // gives 'login failed ret=100030, msg=>no grant'.
        assertEquals("window['_abr_'].dispatchResponse('$rid', false, 'login failed ret=100030, msg=>no grant');",
            host.qqAnswers(rid, Activity.RESULT_OK, response("""{"ret":100030,"msg":"no grant"}""")))
        rid = host.bindQQ()
        // With an error code, the answer is the error message itself.
        assertEquals("window['_abr_'].dispatchResponse('$rid', false, 'network error');", host.qqAnswers(rid,
            Activity.RESULT_OK, Intent().putExtra(Tencent.EXTRA_ERROR_CODE, -6).putExtra(Tencent.EXTRA_ERROR_MSG, "network error")))
    }

    @Test
    fun loginThatCannotStartQQAnswersAnErrorAndLeavesTheNextLoginItsResult() {
        val host = start(withQQ = false)
        // Without QQ installed, the post itself answers a failure, with rid 1 as the host's first
        // request.
        assertEquals("window['_abr_'].dispatchResponse('1', false, 'login request failed');", host.post("Login", "bindQQ"))
        // QQ is installed only now, so the next login can start it and must get only its own
        // token.
        host.installApps(qq = true)
        val rid = host.bindQQ()
        assertEquals("window['_abr_'].dispatchResponse('$rid', true, 'token-2');",
            host.qqAnswers(rid, Activity.RESULT_OK, response("""{"ret":0,"access_token":"token-2"}""")))
    }
}
