/*
 * Adds a script runner to bridge startup. onInitialize takes the JavascriptExecutor stored under
 * KEY_JS_CONTEXT and fails when there is none.
 */
package app.bridge

import app.bridge.config.CommonBridgeConfig
import app.webview.JavascriptExecutor

abstract class JsRunnerBridge : BridgeBase() {

    private lateinit var javascriptRunner: JavascriptExecutor

    override fun onInitialize(): Boolean {
        if (!super.onInitialize()) return false
        val bridgeConfigs = CommonBridgeConfig(this.configs)
        val jsRunner = bridgeConfigs.getJsRunner()
        if (jsRunner != null) {
            this.javascriptRunner = jsRunner
        } else {
            return false
        }
        return true
    }

    /**
     * Always returns true. It needs onInitialize to have succeeded first, since the runner field
     * is lateinit.
     */
    fun evaluate(javascriptContext: String): Boolean {
        javascriptRunner.execute(javascriptContext)
        return true
    }
}
