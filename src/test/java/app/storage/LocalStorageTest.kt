/*
 * Drives the LocalStorage bridge context through host.send, whose JSON answer holds each call's
 * result in its data field, and checks a save, load, delete, load round trip.
 */
package app.storage

import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class LocalStorageTest {

    @Test
    fun saveLoadAndDelete() {
        val host = ShellHost().start()
        fun data(invoke: String, params: String) = com.alibaba.fastjson.JSON.parseObject(host.send("LocalStorage", invoke, params))["data"]
        assertEquals(true, data("save", """{"key":"level","value":"3"}"""))
        assertEquals("3", data("load", """{"key":"level"}"""))
        assertEquals(true, data("delete", """{"key":"level"}"""))
        // Loading a deleted key answers an empty string rather than failing or giving null.
        assertEquals("", data("load", """{"key":"level"}"""))
    }
}
