/*
 * Gives typed access to well-known entries in a ConfigStore, keyed by the constants below. Each
 * getter passes null as the default and casts the raw value, so a value of another type throws a
 * ClassCastException. Metadata is reached indirectly through the stored Application.
 */
package app.bridge.config

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.shell.GameShellApp
import app.sdk.registry.SdkRegistry
import app.webview.JavascriptExecutor

class CommonBridgeConfig(config: ConfigStore) : ConfigReader(config) {

    companion object {
        const val KEY_APPLICATION = "CommonBridgeConfig.Application"
        const val KEY_METADATA = "CommonBridgeConfig.Metadata"
        const val KEY_ACTIVITY = "CommonBridgeConfig.Activity"
        const val KEY_WEBVIEW = "CommonBridgeConfig.WebView"
        const val KEY_JS_CONTEXT = "CommonBridgeConfig.JsContext"
        const val KEY_SDK_CENTER = "CommonBridgeConfig.SdkCenter"
        const val KEY_UI_THREAD_WORK_HOST = "CommonBridgeConfig.UiThreadWorkHost"
    }

    fun getActivity(): Activity? = getValue(KEY_ACTIVITY, null) as Activity?

    fun getApplication(): Application? = getValue(KEY_APPLICATION, null) as Application?

    fun getJsRunner(): JavascriptExecutor? = getValue(KEY_JS_CONTEXT, null) as JavascriptExecutor?

    fun getMetadata(): Bundle? = when (val app = getApplication()) {
        is GameShellApp -> app.getAppMetaData()
        else -> null
    }

    /**
     * Falls back to defaultVal both when there is no metadata and when the bundle has no string
     * for the key.
     */
    fun getMetadataString(key: String, defaultVal: String = ""): String = getMetadata()?.getString(key, defaultVal) ?: defaultVal

    fun getSdkCenter(): SdkRegistry? = getValue(KEY_SDK_CENTER, null) as SdkRegistry?
}
