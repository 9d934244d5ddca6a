/*
 * Application object that, during construction, configures the game shell with a platform binder
 * for the SgApkWz platform, carrying a full SDK registry and an advertise bridge.
 */
package com.evdetia.gameshell

import app.shell.GameShellApp
import app.platform.PlatformBinder
import app.bridge.advertise.AdvertiseBridge
import app.sdk.registry.FullSdkRegistry
import com.evdetia.gameshell.platform.PlatformType

class SgApkWzApplication : GameShellApp() {
    init {
        configure(PlatformBinder(PlatformType.SgApkWz).also {
            it.sdkCenter = FullSdkRegistry()
            it.bridge = AdvertiseBridge()
        })
    }
}
