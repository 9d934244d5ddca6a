/*
 * Plugs a custom SandboxManager into Robolectric's injector, so every sandbox request yields a new
 * sandbox instead of a cached one.
 */
package app.host

import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.annotation.ResourcesMode
import org.robolectric.annotation.SQLiteMode
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.SandboxManager
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.pluginapi.Sdk
import org.robolectric.plugins.SdkCollection

/**
 * Host side: each test runs in a new sandbox, as in a new process, so that the app's singletons
 * (its event center, storage, versions) start empty as they do on a device.
 */
open class FreshProcessRunner(testClass: Class<*>) : RobolectricTestRunner(
    testClass, defaultInjector().bind(SandboxManager::class.java, FreshSandboxes::class.java).build()
)

/**
 * Ignores any earlier sandbox and builds a new one on every call, passing sdks.maxSupportedSdk
 * along with the requested configuration, SDK, resources mode and SQLite mode.
 */
class FreshSandboxes(private val builder: SandboxBuilder, private val sdks: SdkCollection) : SandboxManager(builder, sdks) {
    /**
     * Synchronized so that sandboxes are built one at a time.
     */
    @Synchronized
    override fun getAndroidSandbox(
        configuration: InstrumentationConfiguration, sdk: Sdk, resourcesMode: ResourcesMode.Mode,
        looperMode: LooperMode.Mode, sqliteMode: SQLiteMode.Mode, graphicsMode: GraphicsMode.Mode,
    ): AndroidSandbox = builder.build(configuration, sdk, sdks.maxSupportedSdk, resourcesMode, sqliteMode)
}
