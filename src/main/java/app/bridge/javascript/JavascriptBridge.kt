/*
 * Open JsBridge subclass whose construction installs JavascriptHandlers as its JavaScript client.
 */
package app.bridge.javascript

import app.bridge.JsBridge

open class JavascriptBridge: JsBridge() {

    init {
        setJsClient(JavascriptHandlers())
    }

}
