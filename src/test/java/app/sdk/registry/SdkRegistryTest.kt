/*
 * Checks SDK plugin start-up through the registry, once through the real app launch and once with
 * a registry built by hand from params.
 */
package app.sdk.registry

import android.os.Bundle
import app.host.FreshProcessRunner
import app.host.ShellHost
import app.host.WebViewHost
import app.renvafen.RenvaFenModule
import app.sdk.registry.params.MapParams
import app.sdk.registry.params.SdkCenterConfigs
import com.evdetia.gameshell.platform.PlatformType
import com.evdetia.gameshell.sdk.InitializeScene
import com.evdetia.gameshell.utils.EventUtils
import com.umeng.socialize.PlatformConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import umeng.sdk.UMengSdk

@RunWith(FreshProcessRunner::class)
@Config(shadows = [WebViewHost::class])
class SdkRegistryTest {

    @Test
    fun pluginsStartFromTheMetaDataAndTellWhenTheyAreInitialized() {
        var wxOpenReady = false
        // Registered before launch, so the callback must wait and runs only during start.
        EventUtils.runWhenSdkInitialized("WxOpen") { wxOpenReady = true }
        assertFalse(wxOpenReady)
        ShellHost().start()
        assertTrue(wxOpenReady)
        var umengReady = false
        // Registered after UMeng is already initialized, so it runs at once.
        EventUtils.runWhenSdkInitialized("UMeng") { umengReady = true }
        assertTrue(umengReady)
        // These ids come from the manifest meta-data read at launch.
        assertEquals(listOf("wx_app_id", "wx_app_secret", "qq_app_id"),
            listOf(PlatformConfig.weixinAppId, PlatformConfig.weixinAppSecret, PlatformConfig.qqAppId))
    }

    @Test
    fun aFailedPluginFailsTheSceneAndItsResultIsKept() {
        // ShellHost is not started here; it only supplies the application for the params.
        val app = ShellHost().app
        val params = MapParams().apply {
            setParam(SdkCenterConfigs.KEY_APPLICATION, app)
            setParam(SdkCenterConfigs.KEY_CONTEXT, app)
            setParam(SdkCenterConfigs.KEY_PLATFORM, PlatformType.SgApkWz)
            // Empty meta-data leaves the plugins without their keys unless the params supply them.
            setParam(SdkCenterConfigs.KEY_METADATA, Bundle())
        }
        val registry = SdkRegistry().apply { register(RenvaFenModule()); register(UMengSdk()); this.params = params }
        assertFalse(registry.initializeScene(InitializeScene.ApplicationRun))
        // Even with UMeng's key supplied, the scene still answers false: the first result of the
        // scene is kept.
        params.setParam("umeng.appKey", "umeng_app_key")
        assertFalse(registry.initializeScene(InitializeScene.ApplicationRun))
    }
}
