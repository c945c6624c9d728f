/*
 * MiniGameActivity.onCreate calls onCallStartGameActivity when a MiniGameStartupProxy is
 * registered.
 */
package com.tencent.qqmini.sdk.launcher.core.proxy;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

/** Stand-in for the QQ mini-game SDK's startup callbacks (stubs/). */
public interface MiniGameStartupProxy {
    void onCallStartGameActivity(MiniAppInfo appInfo);

    void onCallStartGame(String appId, String id);

    void onLoginFailed(int id);

    void onLoginClick(int id);

    void onLoginSuccess(int id);

    void onLoginCancelManual();

    void onLoadingShow(MiniAppInfo appInfo);

    void onLoadingHide(MiniAppInfo appInfo);

    void onFirstFrame(MiniAppInfo appInfo);

    void onOpenSdkLoginShow();

    void onOpenSdkLoginHide();

    void onLoadingFindLoginNull(String s, String s1);

    void onPreloadingUIShow(String appId, String extraBundleJson);

    void onPreloadingUIHide(String appId, String extraBundleJson);

    void onReceiveAppInfo(String scene, String appId, long ts, String path);

    void onGuardianDialogShow(MiniAppInfo appInfo, int type);

    void onReceiveOauthInfoError(String s, String s1);
}
