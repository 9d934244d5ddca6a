/*
 * Contract for anything that can run a JavaScript source string handed to it by a caller.
 */
package app.webview

interface JavascriptExecutor{
    fun execute(javascriptContext: String)
}
