/*
 * Checks that config readers fall back to the meta-data bundle for keys missing from the params,
 * with values typed as the package parser gives them. A plain Application is used, so no app
 * start-up runs.
 */
package app.sdk.registry.params

import android.app.Application
import android.os.Bundle
import app.host.FreshProcessRunner
import app.shell.sdk.TbsConfig
import app.shell.sdk.TencentConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import umeng.sdk.UMengSdkConfig

@RunWith(FreshProcessRunner::class)
@Config(application = Application::class)
class SdkCenterConfigsTest {

    @Test
    fun keysMissingFromTheParamsAreReadFromTheMetaData() {
        // As the package parser gives them: "false" becomes a Boolean, a digits-only value an Integer.
        val metaData = Bundle().apply {
            putString("umeng.appKey", "umeng_app_key")
            putBoolean("TbsX5.enabled", false)
            putInt("qqappid", 1101234567)
        }
        val params = MapParams().apply { setParam(SdkCenterConfigs.KEY_METADATA, metaData) }
        assertEquals("umeng_app_key", UMengSdkConfig(params).appKey)
        // A Boolean false is read as disabled.
        assertFalse(TbsConfig(params).isTbsEnabled)
        // An Integer app id is answered as its decimal string.
        assertEquals("1101234567", TencentConfig(params).getAppId())
    }
}
