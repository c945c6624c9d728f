package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the QQ open SDK (stubs/): turns the sign-in screen's 11101 result into the
 * listener's success (JSON with openid, access_token, nickname) or its cancel.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Any request code other than 11101 is refused here. The QQ open SDK's
        // onActivityResultData also handles the results of its share requests.
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            Map<String, String> account = new HashMap<>();
            for (String key : new String[]{"openid", "access_token", "nickname"}) {
                account.put(key, data.getStringExtra(key));
            }
            listener.onComplete(new JSONObject(account));
        } else {
            listener.onCancel();
        }
        return true;
    }
}
