/*
 * Drives the app in tests the way its page would. start clears the recorded pages and scripts,
 * launches the launcher activity and runs the looper until a first page has loaded. Requests are
 * built by json with increasing rids and handed to the WebView's _ab_ interface by reflection.
 * send returns its result at once, while postOnly and answer find the matching dispatchResponse
 * script among those WebViewHost recorded, running settle in between.
 */
package app.host

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import com.vallatra.gzyr.wz.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Host side: starts the launcher activity of the application that Robolectric created from the
 * manifest, runs the main looper, and hands requests to the `_ab_` object the app added to its WebView,
 * as the page's JavaScript would. Needs [WebViewHost] among the test's shadows.
 */
class ShellHost {
    val app = RuntimeEnvironment.getApplication()!!
    lateinit var controller: ActivityController<out Activity>
    val activity: Activity get() = controller.get()
    val webView: WebView get() = activity.findViewById(R.id.je)
    val bridge: Any? get() = shadowOf(webView).getJavascriptInterface("_ab_")
    /**
     * Counter shared by every request of this host; json increments it before use, so the first
     * request of a new host has rid 1, which the tests' expected scripts rely on.
     */
    private var rid = 0

    /** Sets a manifest meta-data value of the installed app, as a build would; read by the app from then on. */
    fun meta(key: String, value: String) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData.putString(key, value)
    }

    fun start(): ShellHost {
        // Both lists live in WebViewHost's companion object and are shared by the whole process,
        // so clearing them makes every count start at this launch.
        WebViewHost.pages.clear()
        WebViewHost.scripts.clear()
        // A device answers a Settings.System read of android_id from Settings.Secure; Robolectric does not.
        Settings.System.putString(app.contentResolver, Settings.Secure.ANDROID_ID,
            Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: "5f1c0de2a9b34e71")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The activity class is taken from the launch intent, so the test never names the launcher
        // activity.
        val type = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        controller = Robolectric.buildActivity(type, Intent(launch)).setup()
        // setup runs the activity through create, start and resume; the looper then runs until
        // WebViewHost has recorded at least one loaded page.
        settle { WebViewHost.pages.isNotEmpty() }
        return this
    }

    /** Runs the main looper, giving worker threads time, until [done] or about two seconds of quiet. */
    fun settle(done: () -> Boolean = { false }) {
        // quiet counts consecutive rounds in which no new script reached the page, and any new
        // script resets it to 0. The loop therefore ends 20 quiet rounds after the last script, or
        // earlier once done is true, and has no other limit.
        var quiet = 0
        while (quiet < 20) {
            val before = WebViewHost.scripts.size
            // idleFor advances the main looper clock by 100 ms and runs what comes due; the real
            // sleep that follows gives worker threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(100)
            quiet = if (WebViewHost.scripts.size == before) quiet + 1 else 0
        }
    }

    /** Hands one request to `_ab_`: `send` returns the BridgeResult JSON, `post` whether it was taken. */
    fun request(kind: String, json: String): Any? {
        val method = if (kind == "send") "sendRequest" else "postRequest"
        // The method is looked up by reflection because the bridge's class is not known here; it
        // must be public and take a single String.
        return bridge!!.javaClass.getMethod(method, String::class.java).invoke(bridge, json)
    }

    fun json(target: String, invoke: String, params: String = "{}"): String =
        com.alibaba.fastjson.JSONObject().fluentPut("rid", "${++rid}").fluentPut("target", target)
            .fluentPut("invoke", invoke).fluentPut("params", params).toJSONString()

    /** A synchronous request; returns the BridgeResult JSON. */
    fun send(target: String, invoke: String, params: String = "{}") = request("send", json(target, invoke, params)) as String

    /** An asynchronous request, handed to `_ab_` without running the looper; returns its rid, or null when refused. */
    fun postOnly(target: String, invoke: String, params: String = "{}"): String? =
        if (request("post", json(target, invoke, params)) == true) "$rid" else null

    /** Runs the looper until the answer to [rid] reaches the page and returns that script. */
    fun answer(rid: String): String? {
        // The closing quote keeps rid 1 from matching the answer to rid 10.
        val id = "dispatchResponse('$rid'"
        settle { WebViewHost.scripts.any { id in it } }
        // lastOrNull picks the most recent answer if the same rid was answered more than once.
        return WebViewHost.scripts.lastOrNull { id in it }
    }

    /** An asynchronous request; runs the looper until its answer reaches the page and returns that script. */
    fun post(target: String, invoke: String, params: String = "{}"): String? = postOnly(target, invoke, params)?.let(::answer)
}
