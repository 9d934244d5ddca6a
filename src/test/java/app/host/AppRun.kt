package app.host

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.vallatra.gzyr.wz.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

/**
 * The program's start under Robolectric, its host here: creates the application from the manifest,
 * starts the launcher activity, prints the page it loaded and the views that show, then stands in
 * for the page's JavaScript: each line of the file named by -Drequests (`post JSON` or `send JSON`)
 * goes to the `_ab_` object the app added to its WebView; prints each return value and every script
 * the app evaluates in the page.
 */
@RunWith(MetaDataRunner::class)
@Config(shadows = [WebViewHost::class])
class AppRun {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, Intent(launch)).setup().get()
        val webView = activity.findViewById<WebView>(R.id.je)
        settle { WebViewHost.pages.isNotEmpty() }
        println("loaded: ${WebViewHost.pages.lastOrNull()}")
        val views = mapOf("o2" to R.id.o2, "S7" to R.id.S7, "je" to R.id.je, "t3" to R.id.t3, "aa" to R.id.aa,
            "ba" to R.id.ba, "topon_splash_container" to R.id.topon_splash_container)
        println("showing: " + views.filter { activity.findViewById<View>(it.value)?.isShown == true }.keys)
        printScripts()

        val bridge = shadowOf(webView).getJavascriptInterface("_ab_") ?: return println("no _ab_ on the WebView")
        val requests = System.getProperty("requests")?.takeIf { it.isNotEmpty() } ?: return
        for (line in File(requests).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val (kind, json) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            val method = if (kind == "send") "sendRequest" else "postRequest"
            println("> $kind $json")
            val result = bridge.javaClass.getMethod(method, String::class.java).invoke(bridge, json)
            println("< $result")
            settle { false }
            printScripts()
        }
    }

    private var printed = 0

    private fun printScripts() {
        while (printed < WebViewHost.scripts.size) println("js: ${WebViewHost.scripts[printed++].take(300)}")
    }

    /** Runs the main looper, giving worker threads time, until [done] or about two seconds of quiet. */
    private fun settle(done: () -> Boolean) {
        var quiet = 0
        while (quiet < 20) {
            val before = WebViewHost.scripts.size
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(100)
            quiet = if (WebViewHost.scripts.size == before) quiet + 1 else 0
        }
    }
}
