/*
 * Wraps ShellHost for the ad tests and reads back the scripts that WebViewHost recorded. Answers
 * come as dispatchResponse scripts, so the helpers split them at the first comma or at ", " to
 * match request ids and pull out the outcome. Events come as onEvent scripts, so filtering by
 * target finds each ad kind's events.
 */
package com.evdetia.gameshell.bridge.context.advertise

import app.host.ShellHost
import app.host.WebViewHost

/**
 * Test side, shared by the ad tests: the page of the game as the ads see it.
 */
object AdPage {

    /** Sets meta-data (read when the bridge is made), starts the app and says the page's framework is up, so events reach it. */
    fun start(vararg meta: Pair<String, String>): ShellHost {
        val host = ShellHost()
        meta.forEach { host.meta(it.first, it.second) }
        host.start()
        host.send("BridgeEvents", "Frameworks.Initialized")
        // settle lets the initialised event run before a test posts its calls.
        host.settle()
        return host
    }

    /** Tells the app the game is ready, as the page does once loaded. */
    fun gameReady(host: ShellHost) {
        host.send("BridgeEvents", "Frameworks.GameReady")
        host.settle()
    }

    /** The actions of the events of [target] the page got, in order. */
    fun events(target: String): List<String> =
        WebViewHost.scripts.mapNotNull { Regex("onEvent\\('$target', '([^']*)'").find(it)?.groupValues?.get(1) }

    /** The events of [target] the page got, whole. */
    fun eventScripts(target: String): List<String> = WebViewHost.scripts.filter { "onEvent('$target'," in it }

    /** Every answer the page got to the request that [answer] (from `host.post`) answers, in order. */
    fun answers(answer: String?): List<String> =
        answer?.let { a -> WebViewHost.scripts.filter { it.startsWith(a.substringBefore(",")) } } ?: emptyList()

    /** `ok, 'text'` of an answer script. */
    fun outcome(answer: String?): String? = answer?.substringAfter(", ")?.removeSuffix(");")
}
