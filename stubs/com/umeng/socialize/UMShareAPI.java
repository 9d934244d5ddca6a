// Stand-in for the UMeng share SDK (com.umeng.socialize.UMShareAPI): one instance that tracks the
// shares still waiting for their answer; release() answers those with onCancel.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {
    private static final String TAG = "UMShareAPI";
    private static UMShareAPI instance;

    private final List<ShareAction> pending = new ArrayList<>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    synchronized void add(ShareAction action) {
        pending.add(action);
    }

    /** True when the action was still pending (and is now removed). */
    synchronized boolean remove(ShareAction action) {
        return pending.remove(action);
    }

    public void release() {
        List<ShareAction> cancelled;
        synchronized (this) {
            cancelled = new ArrayList<>(pending);
            pending.clear();
        }
        for (ShareAction action : cancelled) action.cancel();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This stub only logs the result; UMeng's UMShareAPI hands it to the waiting platform
        // handler, such as QQ's.
        Log.d(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode + ", data=" + data);
    }
}
