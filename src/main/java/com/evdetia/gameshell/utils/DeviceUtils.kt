/*
 * Reads device identifiers from the application context obtained through GameShellApp.instance:
 * the Android ID, a MAC address and the telephony device ID. Each public getter catches
 * exceptions, logs them and returns an empty string instead of throwing. getMac picks a source by
 * SDK level: WifiManager up to API 22, the wlan0 sysfs address file on API 23, and
 * NetworkInterface enumeration above that. The context and TelephonyManager are fetched again on
 * every access rather than cached.
 */
package com.evdetia.gameshell.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import app.shell.GameShellApp
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

object DeviceUtils {
    private const val TAG = "DeviceUtils"
    /**
     * Looked up through GameShellApp.instance on every access instead of being stored.
     */
    private val appContext: Context
        get() = GameShellApp.instance.applicationContext
    private val telephonyManager: TelephonyManager
        get() = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    fun getAndroidId(): String {
        var androidId = ""
        try {
            androidId = android.provider.Settings.System.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            Log.e(TAG, "getAndroidId: ", e)
        }
        return androidId
    }

    fun getMac(): String {
        var mac: String
        mac = ""
        try {
            // Example: SDK 21 uses WifiManager, SDK 23 reads the sysfs file, and SDK 29 enumerates
            // network interfaces.
            when (Build.VERSION.SDK_INT) {
                in 0..22 -> mac = getMacFromWifiManager()
                in 23..23 ->  // 6.0
                    mac = getMacFromWlanFile()
                else -> {
                    mac = getMacFromNetworkInterface()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getMac: ", e)
        }
        return mac
    }

    @SuppressLint("HardwareIds")
    fun getPhoneIMEI(): String {
        var deviceId = ""
        try {
            // Any exception here, such as a SecurityException when the phone-state permission is
            // missing, is caught and leaves the empty string.
            deviceId = telephonyManager.deviceId
        } catch (e: Exception) {
            Log.e(TAG, "getPhoneIMEI: ", e)
        }
        return deviceId
    }

    /**
     * 兼容低版本（< 6.0）
     */
    @SuppressLint("HardwareIds")
    private fun getMacFromWifiManager(): String {
        var mac = ""
        try {
            val wifiMan = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // A null connection info or address falls back to an empty string; a present address
            // is upper-cased with the default locale.
            mac = wifiMan.connectionInfo?.macAddress?.uppercase(Locale.getDefault()) ?: ""
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (e1: Exception) {
                Log.e(TAG, "getMacDefault: ", e1)
            }
        }
        return mac
    }

    /**
     * 6.0 使用
     */
    private fun getMacFromWlanFile(): String {
        var exec: Process? = null

        try {
            // Runs cat without a shell and reads only the first line of its output.
            exec = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address") ?: return ""
            exec.inputStream?.use { `is` ->
                InputStreamReader(`is`).use { reader ->
                    val lnr = LineNumberReader(reader)
                    while (true) {
                        val line = lnr.readLine()
                        if (line != null) {
                            // Leading and trailing spaces and control characters are removed;
                            // empty output falls through to the empty result.
                            return line.trim { it <= ' ' }
                        } else {
                            break
                        }
                    }
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, "getMacAddress: ", e)
        } finally {
            // Also closes the process's streams.
            exec?.destroy()
        }
        return ""
    }

    /**
     * 6.0 以上使用
     */
    private fun getMacFromNetworkInterface(): String {
        try {
            val all = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nif in all) {
                if (nif == null) {
                    continue
                }
                // Only the interface named wlan0, compared case-insensitively, is used.
                if (!nif.name.equals("wlan0", ignoreCase = true)) {
                    continue
                }
                // If wlan0 has no hardware address, the search ends with an empty string.
                val macBytes = nif.hardwareAddress ?: return ""
                val macBuilder = StringBuilder()
                for (b in macBytes) {
                    // Each byte becomes two upper-case hex digits plus a colon, so bytes 0x0A and
                    // 0xFF give "0A:FF:" before the trailing colon is trimmed.
                    macBuilder.append(String.format("%02X", b))
                    macBuilder.append(':')
                }
                if (macBuilder.isNotEmpty()) {
                    // Drops the final colon, so six bytes yield 17 characters.
                    macBuilder.deleteCharAt(macBuilder.length - 1)
                }
                return macBuilder.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached when no wlan0 interface exists or the enumeration throws.
        return ""
    }
}
