/*
 * Progress is printed incrementally, by walking WebViewHost.scripts with a cursor so that each
 * script the page receives is shown once, right after the request that caused it.
 */
package app.host

import android.app.Activity
import android.content.Intent
import android.view.View
import com.tencent.tauth.Tencent
import com.vallatra.gzyr.wz.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.io.File

/**
 * The program's start under Robolectric, its host here: creates the application from the manifest,
 * starts the launcher activity, prints the page it loaded and the views that show, then stands in
 * for the page's JavaScript: each line of the file named by -Drequests (`post JSON` or `send JSON`)
 * goes to the `_ab_` object the app added to its WebView; prints each return value and every script
 * the app evaluates in the page. WeChat and QQ are installed; `wechat CODE` is WeChat's answer to the
 * login it got, `qq JSON` (or `qq cancel`) QQ's answer.
 */
@RunWith(MetaDataRunner::class)
@Config(shadows = [WebViewHost::class])
class AppRun {

    /**
     * Index of the first script not yet printed; printScripts advances it.
     */
    private var printed = 0

    @Test
    fun run() {
        val host = ShellHost().start()
        println("loaded: ${WebViewHost.pages.lastOrNull()}")
        val views = mapOf("o2" to R.id.o2, "S7" to R.id.S7, "je" to R.id.je, "t3" to R.id.t3, "aa" to R.id.aa,
            "ba" to R.id.ba, "topon_splash_container" to R.id.topon_splash_container)
        // Lists only the ids whose view exists and is shown.
        println("showing: " + views.filter { host.activity.findViewById<View>(it.value)?.isShown == true }.keys)
        printScripts()
        // Without the bridge there is nothing to send requests to, so the run ends after the start
        // report.
        if (host.bridge == null) return println("no _ab_ on the WebView")
        // An unset or empty property also ends the run after the start report.
        val requests = System.getProperty("requests")?.takeIf { it.isNotEmpty() } ?: return
        host.installApps(weChat = true, qq = true)
        // Blank lines and lines starting with # are skipped.
        for (line in File(requests).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            // Splits at the first run of whitespace: "post {...}" gives kind post plus the JSON,
            // and a bare word gets empty JSON.
            val (kind, json) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            println("> $kind $json")
            when (kind) {
                "wechat" -> host.sentToWeChat()?.let { host.replyFromWeChat(json, it.state) } ?: println("< WeChat got no login")
                "qq" -> host.qqAnswers(if (json == "cancel") Activity.RESULT_CANCELED else Activity.RESULT_OK,
                    Intent().putExtra(Tencent.EXTRA_RESPONSE, json)) ?: println("< QQ got no login")
                else -> println("< ${host.request(kind, json)}")
            }
            // Lets posted work run before the new scripts are printed.
            host.settle()
            printScripts()
        }
    }

    private fun printScripts() {
        // Each script is cut to its first 300 characters.
        while (printed < WebViewHost.scripts.size) println("js: ${WebViewHost.scripts[printed++].take(300)}")
    }
}
