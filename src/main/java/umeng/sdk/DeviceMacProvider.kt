/*
 * Reads the device MAC through DeviceConfig, returning an empty string for a null context, a null
 * result or any exception.
 */
package umeng.sdk

import android.content.Context
import com.umeng.commonsdk.statistics.common.DeviceConfig

object DeviceMacProvider {
    fun getMacAddress(context: Context?): String {
        return if (context != null) {
            try {
                DeviceConfig.getMac(context) ?: ""
            } catch (e: Exception) {
                ""
            }
        } else {
            ""
        }
    }
}
