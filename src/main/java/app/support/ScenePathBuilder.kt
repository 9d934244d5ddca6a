/*
 * Builds dot-joined keys from the app tag, platform name, scene and action, reading the first two
 * from GameShellApp on first use and caching them.
 */
package app.support

import app.shell.GameShellApp

object ScenePathBuilder {
    private var cachedChannel: String = ""
    private var cachedAppTag: String = ""

    private val appTag: String
        get() {
            // If the meta data or its appTag is missing, the cache stays empty and the lookup
            // repeats on the next call.
            if (cachedAppTag.isEmpty()) {
                GameShellApp.instance.getAppMetaData()?.getString("appTag", "")?.let {
                    cachedAppTag = it
                }
            }
            return cachedAppTag
        }
    private val channel: String
        get() {
            if (cachedChannel.isEmpty()) {
                val channel = GameShellApp.instance.getPlatformType()
                cachedChannel = channel.name
            }
            return cachedChannel
        }

    fun buildKey(scene: String, action: String): String {
        // Tag "demo", platform "X", scene "shop" and action "open" give "demo.X.shop.open".
        return "${appTag}.${channel}.${scene}.${action}"
    }
}
