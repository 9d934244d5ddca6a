/*
 * A JavascriptHandlers set that registers a BindingResponseClient under the
 * JavascriptContexts.Binding context when it is constructed.
 */
package app.bridge

import app.bridge.client.BindingResponseClient
import app.bridge.javascript.JavascriptHandlers
import com.evdetia.gameshell.bridge.context.JavascriptContexts

open class DefaultBindings : JavascriptHandlers() {

    init {
        this.registerClient(JavascriptContexts.Binding, BindingResponseClient())
    }
}
