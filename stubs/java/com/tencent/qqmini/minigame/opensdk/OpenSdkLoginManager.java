package com.tencent.qqmini.minigame.opensdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ mini-game SDK's open-SDK sign-in (stubs/): login opens the sign-in
 * stand-in's screen for request 11101, which records the sign-in here; logout forgets it.
 */
public class OpenSdkLoginManager {
    public static final int REQUEST_LOGIN = 11101;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("qqmini_open_sdk_login", Context.MODE_PRIVATE);
    }

    /** The signed-in OpenSdkLoginInfo, or null. */
    public static OpenSdkLoginInfo getOpenSdkLoginInfo(Context context) {
        int loginType = preferences(context).getInt("loginType", 0);
        return loginType == 0 ? null : new OpenSdkLoginInfo(loginType);
    }

    /**
     * The result comes back to activity's onActivityResult as request 11101; this stand-in reads
     * neither flag nor listener.
     */
    public static void login(Activity activity, boolean flag, IUiListener listener) {
        activity.startActivityForResult(new Intent(activity, OpenSdkLoginActivity.class), REQUEST_LOGIN);
    }

    public static void logout(Activity activity) {
        preferences(activity).edit().clear().apply();
    }

    static void saveLoginInfo(Context context, int loginType) {
        preferences(context).edit().putInt("loginType", loginType).apply();
    }
}
