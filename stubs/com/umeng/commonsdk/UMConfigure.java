// Stand-in for the UMeng common SDK (com.umeng.commonsdk.UMConfigure): keeps the init values and
// marks the SDK initialized; nothing is sent to UMeng.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";

    public static boolean isInit = false;
    private static boolean logEnabled = false;
    private static String appKey;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        isInit = true;
        if (logEnabled) {
            Log.i(TAG, "init: appKey=" + appKey + ", channel=" + channel + ", deviceType=" + deviceType);
        }
    }
}
