/*
 * Runs HttpClient requests posted through the bridge against a local MockWebServer. Each test
 * checks both what the server received and the answer dispatched to the page. Responses are queued
 * before each post, and takeRequest waits up to five seconds for the matching request, failing the
 * test through !! if none came.
 */
package app.http

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import com.alibaba.fastjson.JSONObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.util.concurrent.TimeUnit

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class HttpClientTest {

    /**
     * Port 0 lets the system choose a free port; server.url then gives the full address.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun stop() = server.shutdown()

    private fun params(url: String, data: String) = JSONObject().fluentPut("url", url).fluentPut("data", data)
        .fluentPut("headers", mapOf("X-Token" to "t1")).toJSONString()

    @Test
    fun getAndPostAnswerTheServersBody() {
        val host = ShellHost().start()
        server.enqueue(MockResponse().setBody("got"))
        server.enqueue(MockResponse().setBody("posted"))
        // The new host's first post has rid 1 and its second rid 2.
        assertEquals("window['_abr_'].dispatchResponse('1', true, 'got');",
            host.post("HttpClient", "GET", params(server.url("/q").toString(), """{"a":1}""")))
        val get = server.takeRequest(5, TimeUnit.SECONDS)!!
        // For GET, the data JSON becomes the query string: {"a":1} gives ?a=1.
        assertEquals("GET /q?a=1", "${get.method} ${get.path}")
        assertEquals("t1", get.getHeader("X-Token"))
        assertEquals("window['_abr_'].dispatchResponse('2', true, 'posted');",
            host.post("HttpClient", "POST", params(server.url("/p").toString(), """{"b":"x"}""")))
        val post = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST", post.method)
        assertEquals("t1", post.getHeader("X-Token"))
        // For POST, the data string is sent as the body unchanged.
        assertEquals("""{"b":"x"}""", post.body.readUtf8())
        server.enqueue(MockResponse().setBody("got"))
        host.post("HttpClient", "GET", params(server.url("/q").toString(), """{"q":"x y&b=2"}"""))
        // Values are form-encoded, so "x y&b=2" stays one parameter q: the space becomes +, and &
        // and = become %26 and %3D.
        assertEquals("/q?q=x+y%26b%3D2", server.takeRequest(5, TimeUnit.SECONDS)!!.path)
    }

    @Test
    fun aFailedStatusAnswersAnEmptyBodyAndAnUnreachableUrlAnError() {
        val host = ShellHost().start()
        server.enqueue(MockResponse().setResponseCode(500).setBody("boom"))
        // A 500 status still answers success true, with an empty result instead of the server's
        // body.
        assertEquals("window['_abr_'].dispatchResponse('1', true, '');",
            host.post("HttpClient", "GET", params(server.url("/e").toString(), "")))
        // The address is taken while the server is running; after shutdown nothing listens there,
        // so the request fails and the answer carries the connection error.
        val closed = server.url("/x").toString()
        server.shutdown()
        val error = host.post("HttpClient", "GET", params(closed, ""))!!
        assertTrue(error, error.startsWith("window['_abr_'].dispatchResponse('2', false, 'Failed to connect to "))
    }
}
