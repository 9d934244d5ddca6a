/*
 * Typed view over an SdkParams in which each lookup checks the params first and then the meta-data
 * Bundle stored under KEY_METADATA. Required values (application, context, activity, platform and
 * getString) throw InvalidConfigException when they are missing or of the wrong type. getBoolean
 * and the metadata readers return their default instead. The metadata readers read the Bundle
 * directly and never look in the params for the key itself.
 */
package app.sdk.registry.params

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import app.shell.GameShellApp
import com.evdetia.gameshell.exception.InvalidConfigException
import com.evdetia.gameshell.platform.PlatformType

@Suppress("PropertyName", "KotlinConstantConditions")
open class SdkCenterConfigs(val configs: SdkParams?) {

    companion object{
        const val KEY_PLATFORM = "Common.Platform"

        const val KEY_APPLICATION = "Common.Application"

        const val KEY_CONTEXT = "Common.Context"

        const val KEY_ACTIVITY = "Common.Activity"

        const val KEY_METADATA = "Common.MetaData"

        const val KEY_UI_WORKER = "Common.UiWorker"

        private const val TAG = "CommonSdkCenterConfigs"
    }

    val rawConfigs: SdkParams?
        get() = configs

    /**
     * Null whenever configs itself is null.
     * A key missing from the params is looked up in the manifest meta-data Bundle.
     */
    fun getValue(key: String): Any? = configs?.getParam(key, null) ?: (configs?.getParam(KEY_METADATA, null) as? Bundle)?.get(key)

    fun getConfig(key: String): Any? = getValue(key)

    // Every type mismatch is reported under the application key
    private inline fun <reified T> requireConfig(key: String): T {
        val value = getConfig(key)
        // With a non-null T, a missing key gives null and fails this check too, so absence and a
        // wrong type both throw.
        if (value !is T){
            throw InvalidConfigException(configs, KEY_APPLICATION, "config type mismatch!")
        }
        return value as T
    }

    val application: GameShellApp
        get() = requireConfig(KEY_APPLICATION)

    val context: Context
        get() = requireConfig(KEY_CONTEXT)

    val activity: Activity
        get() = requireConfig(KEY_ACTIVITY)

    val platform: PlatformType
        get() = requireConfig(KEY_PLATFORM)

    val customChannel: String
        get() = getMetadataString("customChannel")

    val appTag: String
        get() = getMetadataString("appTag")

    fun getString(key: String): String {
        val value = getConfig(key)
        // Unlike getMetadataString, a missing key throws here instead of returning a default.
        if(value !is String){
            throw InvalidConfigException(configs, KEY_APPLICATION, "config type mismatch!")
        }
        return value
    }

    fun getBoolean(key: String, defaultVal: Boolean): Boolean {
        return try {
            (getValue(key) as? Boolean) ?: defaultVal
        }catch (e: Exception){
            defaultVal
        }
    }

    private val metadata: Bundle
        get() {
            val value = getValue(KEY_METADATA)
            // Reached when KEY_METADATA is absent or not a Bundle; each metadata reader below
            // catches this, logs it and falls back to its default.
            if (value !is Bundle){
                throw InvalidConfigException(configs, KEY_METADATA, "metadata type mismatch!")
            }
            return value
        }

    fun getMetadataBoolean(key: String, defaultVal: Boolean): Boolean {
        return try {
            // Bundle's typed getter returns defaultVal when the key is absent or holds a value
            // that is not a Boolean.
            metadata.getBoolean(key, defaultVal)
        } catch (e: Exception){
            Log.e(TAG, "getMetadataInt: key=>[$key]", e)
            defaultVal
        }
    }

    fun getMetadataInt(key: String, defaultVal: Int = 0): Int {
        return try {
            metadata.getInt(key, defaultVal)
        } catch (e: Exception){
            Log.e(TAG, "getMetadataInt: key=>[$key]", e)
            defaultVal
        }
    }

    fun getMetadataString(key: String, defaultVal: String = ""): String {
        return try {
            // defaultVal only when the key is absent or mapped to null; a digits-only value, kept
            // as an Integer in the Bundle, reads as its text.
            metadata.get(key)?.toString() ?: defaultVal
        } catch (e: Exception){
            Log.e(TAG, "getMetadataInt: key=>[$key]", e)
            defaultVal
        }
    }
}
