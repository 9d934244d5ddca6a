/*
 * Adds three channel plugins on top of everything registered by ExtendedSdkRegistry and
 * DefaultSdkRegistry.
 */
package app.sdk.registry

import app.wxopen.WxOpenPlugin
import topon.sdk.TopOnSdk
import topon.sdk.splash.TopOnSplashSdk

open class ChannelSdkRegistry: ExtendedSdkRegistry(){
    init {
        register(WxOpenPlugin())
        register(TopOnSdk())
        register(TopOnSplashSdk())
    }
}
