package com.evdetia.gameshell

import com.evdetia.gameshell.platform.PlatformType

import e.a.a.b
import e.a.a.i.a as AppConfig
import e.a.a.i.d.a as ConfigService
import e.a.a.k.j.b as PlatformService

class BlankApplication : b() {
    init {
        // Set up the shell for the blank APK platform.
        val conf = AppConfig(PlatformType.ApkBlank).apply {
            e(PlatformService())
            d(ConfigService())
        }
        // apply returns the config only after both services are attached, so o receives it
        // complete.
        o(conf)
    }
}
