// Stand-in for the TopOn/AnyThink ad SDK (outside code not served by a registry).
// SDK entry: debug flag, context, channel and the app id/key.
package f.b.d.c;

import android.content.Context;
import android.util.Log;

public final class n {
    private static final String TAG = "ATSDK";
    private static boolean debug;
    private static Context context;
    private static String channel = "";
    private static String appId = "";
    private static String appKey = "";

    private n() {
    }

    public static void s(boolean debugLog) {
        debug = debugLog;
    }

    public static void l(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void p(String channelName) {
        channel = channelName == null ? "" : channelName;
    }

    public static void h(Context ctx, String id, String key) {
        l(ctx);
        appId = id == null ? "" : id;
        appKey = key == null ? "" : key;
        if (debug) {
            Log.d(TAG, "init: appId=" + appId + ", appKey set=" + !appKey.isEmpty() + ", channel=" + channel
                    + ", context=" + context);
        }
    }
}
