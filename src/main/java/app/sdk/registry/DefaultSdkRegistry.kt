/*
 * Base registry tier: registers four core plugins and sets an empty MapParams, which
 * initializeScene later passes to every plugin.
 */
package app.sdk.registry

import app.renvafen.RenvaFenModule
import app.report.Android2JsReportModule
import app.report.ConsoleReportModule
import app.sdk.registry.params.MapParams
import com.evdetia.gameshell.sdk.define.http.HttpClientSdk

open class DefaultSdkRegistry: SdkRegistry(){
    init {
        register(ConsoleReportModule())
        register(RenvaFenModule())
        register(Android2JsReportModule())
        register(HttpClientSdk())
        params = MapParams()
    }
}
