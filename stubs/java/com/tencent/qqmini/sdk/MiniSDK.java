/*
 * Every launch goes through start, which targets MiniGameActivity and adds FLAG_ACTIVITY_NEW_TASK
 * when the caller is not an Activity. setLoginInfo and setAudioMute never read their context,
 * stopAllMiniApp never reads killProcess, and the mute flag is only stored.
 */
package com.tencent.qqmini.sdk;

import android.content.Context;
import android.content.Intent;

import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.ExtParams;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.tencent.qqmini.sdk.manager.LoginManager;
import com.tencent.qqmini.sdk.ui.MiniGameActivity;

/**
 * Stand-in for the QQ mini-game SDK's entry point (stubs/): keeps the account and the mute flag,
 * and opens its own plain game screen, MiniGameActivity, in place of a mini game.
 */
public class MiniSDK {

    private static boolean audioMute;

    public static void setLoginInfo(Context context, AccountInfo accountInfo, OpenSdkLoginInfo openSdkLoginInfo) {
        LoginManager.getInstance().setLoginInfo(accountInfo, openSdkLoginInfo);
    }

    public static void startMiniAppById(Context context, String appId, ExtParams extParams) {
        start(context, new Intent().putExtra(MiniGameActivity.EXTRA_APP_ID, appId)
                .putExtra(MiniGameActivity.EXTRA_SCENE, extParams.getScene()));
    }

    public static void startMiniAppByLink(Context context, String link) {
        start(context, new Intent().putExtra(MiniGameActivity.EXTRA_LINK, link));
    }

    public static void enterShop(Context context, String shopId) {
        start(context, new Intent().putExtra(MiniGameActivity.EXTRA_SHOP, shopId));
    }

    private static void start(Context context, Intent intent) {
        intent.setClass(context, MiniGameActivity.class).setAction(Intent.ACTION_VIEW);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Closes every open game screen. */
    public static void stopAllMiniApp(Context context, boolean killProcess) {
        MiniGameActivity.finishAll();
    }

    public static void setAudioMute(Context context, boolean mute) {
        audioMute = mute;
    }

    public static boolean isAudioMute() {
        return audioMute;
    }
}
