/*
 * A JavascriptBridge that gets a DefaultBindings instance as its client at construction.
 */
package app.bridge

import app.bridge.javascript.JavascriptBridge

open class DefaultBridge : JavascriptBridge() {

    init {
        setJsClient(DefaultBindings())
    }
}
