// Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent): events are written to
// the log under one tag instead of being sent to UMeng.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public enum PageMode { AUTO }

    private static PageMode pageMode;

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent: " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> args) {
        Log.i(TAG, "onEvent: " + eventId + " " + args);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> args) {
        Log.i(TAG, "onEventObject: " + eventId + " " + args);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume: " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause: " + context.getClass().getName());
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
        Log.i(TAG, "setPageCollectionMode: " + mode);
    }
}
