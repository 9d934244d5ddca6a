// Stand-in for the UMeng share SDK (com.umeng.socialize.ShareAction): open() shares to the first
// platform of the display list and answers on the main looper: onError when that platform's app
// (QQ or WeChat) is not installed, else onStart then onResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb media;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable answer;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        final UMShareAPI api = UMShareAPI.get(activity);
        // This stub shows no share board and uses only the first platform of the display list;
        // UMeng's open() shows a board of all listed platforms for the user to pick from.
        platform = displayList.length > 0 ? displayList[0] : null;
        api.add(this);
        answer = () -> {
            if (!api.remove(this) || callback == null) return;
            if (platform == null) {
                callback.onError(null, new IllegalStateException("no share platform"));
            } else if (media == null) {
                callback.onError(platform, new IllegalStateException("no share media"));
            } else if (!installed(platform)) {
                callback.onError(platform, new IllegalStateException(platform + " app is not installed"));
            } else {
                callback.onStart(platform);
                callback.onResult(platform);
            }
        };
        mainHandler.post(answer);
    }

    private boolean installed(SHARE_MEDIA platform) {
        String app = platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Called by UMShareAPI.release() while the answer is still pending. */
    void cancel() {
        mainHandler.removeCallbacks(answer);
        if (callback != null) callback.onCancel(platform);
    }
}
