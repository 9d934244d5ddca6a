// Stand-in for the UMeng share SDK's WeChat callback activity
// (com.umeng.socialize.weixin.view.WXCallbackActivity): hands the Intent WeChat delivered to the
// real WeChat SDK, which calls onReq/onResp, then closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXCallbackActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        try {
            WXAPIFactory.createWXAPI(this, null, false).handleIntent(intent, this);
        } catch (Exception e) {
            Log.e(TAG, "handleIntent: intent=" + intent, e);
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq: type=" + (req == null ? "null" : req.getType()));
    }

    @Override
    public void onResp(BaseResp resp) {
        // In this stub a WeChat response is only logged and no UMShareListener hears of it, unlike
        // UMeng, whose activity passes it on to its WeChat handler.
        Log.d(TAG, "onResp: type=" + (resp == null ? "null" : resp.getType()) + ", errCode=" + (resp == null ? "" : resp.errCode));
    }
}
