/*
 * Response router that binds eight native handlers to their JavascriptContexts keys during
 * construction, so each key routes to exactly one handler. The class is open, and Kotlin runs this
 * init block before any subclass init, so subclasses start with these registrations already in
 * place.
 */
package app.bridge.javascript

import app.bridge.response.ResponseRouter
import app.bridge.android.AndroidContextHandler
import app.bridge.event.FrameworkEventClient
import app.http.bridge.HttpClientBridge
import app.handler.navigation.BackNavigationHandler
import app.login.BindQQContext
import app.report.ReportContext
import app.share.SocialShareContext
import app.storage.DefaultLocalStorageContext
import com.evdetia.gameshell.bridge.context.JavascriptContexts

open class JavascriptHandlers: ResponseRouter() {
    init {
        registerClient(JavascriptContexts.HttpClient, HttpClientBridge())
        registerClient(JavascriptContexts.LocalStorage, DefaultLocalStorageContext())
        registerClient(JavascriptContexts.Android, AndroidContextHandler())
        registerClient(JavascriptContexts.BridgeEvents, FrameworkEventClient())
        registerClient(JavascriptContexts.Report, ReportContext())
        // The UserInput context is served by a back-navigation handler.
        registerClient(JavascriptContexts.UserInput, BackNavigationHandler())
        registerClient(JavascriptContexts.Login, BindQQContext())
        registerClient(JavascriptContexts.SocialShare, SocialShareContext())
    }
}
