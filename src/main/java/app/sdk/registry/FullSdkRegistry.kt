/*
 * Top tier: the plugins of every parent registry plus two more.
 */
package app.sdk.registry

import app.sdk.modules.TranslatorModule
import topon.channel.TopOnUMengChannel

class FullSdkRegistry: ChannelSdkRegistry(){
    init {
        register(TranslatorModule())
        register(TopOnUMengChannel())
    }
}
