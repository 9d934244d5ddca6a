// Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent): QQ login through an Activity
// result, no activity of its own.
//
// Request: loginServerSide() starts, for a result with Constants.REQUEST_LOGIN, an Intent with
// action ACTION_LOGIN for the package QQ_PACKAGE, carrying the extras
//   EXTRA_APP_ID    "tencent.login.app_id"   String  the QQ app id given to createInstance
//   EXTRA_SCOPE     "tencent.login.scope"    String  the requested scope (e.g. "all")
//   EXTRA_AUTHORITY "tencent.login.authority" String the app's FileProvider authority
// Answer (read by onActivityResultData; QQ, a test or a run sets them in the result Intent):
//   resultCode RESULT_CANCELED                        -> IUiListener.onCancel()
//   EXTRA_ERROR_CODE   "tencent.login.error_code"   int     \  either present -> onError(UiError(code,
//   EXTRA_ERROR_MSG    "tencent.login.error_msg"    String   > msg, detail)); code defaults to -1
//   EXTRA_ERROR_DETAIL "tencent.login.error_detail" String  /
//   EXTRA_RESPONSE     "tencent.login.response"     String  the login JSON -> onComplete(JSONObject),
//       keys as app.login.LoginResult reads them: ret (0 = ok), msg, openid, access_token, pay_token,
//       expires_in, expires_time, pf, pfkey, login_cost, query_authority_cost, authority_cost.
//   No Intent, no response or a response that is not a JSON object -> onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.connect.common.Constants;

import org.json.JSONObject;

public class Tencent {
    private static final String TAG = "Tencent";

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final String EXTRA_APP_ID = "tencent.login.app_id";
    public static final String EXTRA_SCOPE = "tencent.login.scope";
    public static final String EXTRA_AUTHORITY = "tencent.login.authority";
    public static final String EXTRA_RESPONSE = "tencent.login.response";
    public static final String EXTRA_ERROR_CODE = "tencent.login.error_code";
    public static final String EXTRA_ERROR_MSG = "tencent.login.error_msg";
    public static final String EXTRA_ERROR_DETAIL = "tencent.login.error_detail";

    private final String appId;
    private final String authority;

    private Tencent(String appId, String authority) {
        this.appId = appId;
        this.authority = authority;
    }

    public static Tencent createInstance(String appId, Context context, String authority) {
        return new Tencent(appId, authority);
    }

    /** Returns 0 once the QQ login Activity is started, a negative value when it cannot be. */
    public int loginServerSide(Activity activity, String scope, IUiListener listener) {
        if (appId == null || appId.isEmpty()) {
            Log.e(TAG, "loginServerSide: no app id");
            return -1;
        }
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE)
                .putExtra(EXTRA_APP_ID, appId)
                .putExtra(EXTRA_SCOPE, scope)
                .putExtra(EXTRA_AUTHORITY, authority);
        try {
            activity.startActivityForResult(intent, Constants.REQUEST_LOGIN);
            return 0;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.e(TAG, "loginServerSide: QQ cannot be started", e);
            return -2;
        }
    }

    /** Hands a QQ login result to the listener; false when requestCode is not a QQ login. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN) return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data == null) {
            listener.onError(new UiError(-1, "no login result", null));
        } else if (data.hasExtra(EXTRA_ERROR_CODE) || data.hasExtra(EXTRA_ERROR_MSG)) {
            listener.onError(new UiError(data.getIntExtra(EXTRA_ERROR_CODE, -1),
                    data.getStringExtra(EXTRA_ERROR_MSG), data.getStringExtra(EXTRA_ERROR_DETAIL)));
        } else {
            String response = data.getStringExtra(EXTRA_RESPONSE);
            JSONObject json;
            try {
                json = new JSONObject(response == null ? "" : response);
            } catch (Exception e) {
                listener.onError(new UiError(-4, "invalid login response", response));
                return true;
            }
            listener.onComplete(json);
        }
        return true;
    }
}
