/*
 * Receives the launcher's startup, loading, preloading, guardian-dialog and login callbacks for
 * mini-games, and does nothing with them except log the id passed on a login click. No state is
 * kept between callbacks, so the order or number of calls has no effect here.
 */
package com.quicksdk.proxy.impl;

import android.util.Log;

import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameStartupProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

/**
 * 小游戏的启动代理。
 * <p>
 * 实现 {@link MiniGameStartupProxy} 接口，接收启动和登录过程中的各种回调。
 * 仅在用户点击登录时输出日志，其余回调均为空实现。
 * </p>
 *
 * <p><b>主要回调方法：</b></p>
 * <ul>
 *   <li>{@link #onLoginClick(int)} - 用户点击登录时</li>
 *   <li>{@link #onLoginSuccess(int)} - 登录成功时</li>
 *   <li>{@link #onLoginFailed(int)} - 登录失败时</li>
 * </ul>
 *
 * @see MiniGameStartupProxy 启动代理
 */
public class MiniGameStartupProxyImpl implements MiniGameStartupProxy {

    @Override
    public void onCallStartGameActivity(MiniAppInfo appInfo) {

    }

    @Override
    public void onCallStartGame(String appId, String id) {
    }

    @Override
    public void onLoginFailed(int id) {
    }

    @Override
    public void onLoginClick(int id) {
        // The empty-string prefix turns the int id into the String that Log.e needs. The entry
        // goes out at error level even though no failure is involved.
        Log.e("loginclick",""+id);

    }

    /**
     * Login success, failure and manual cancel are received but not acted on, so nothing in this
     * class tracks whether the user is logged in.
     */
    @Override
    public void onLoginSuccess(int id) {
    }

    @Override
    public void onLoginCancelManual() {
    }

    @Override
    public void onLoadingShow(MiniAppInfo appInfo) {
    }

    @Override
    public void onLoadingHide(MiniAppInfo appInfo) {
    }

    @Override
    public void onFirstFrame(MiniAppInfo appInfo) {
    }

    @Override
    public void onOpenSdkLoginShow() {
    }

    @Override
    public void onOpenSdkLoginHide() {
    }

    @Override
    public void onLoadingFindLoginNull(String s, String s1) {
    }

    @Override
    public void onPreloadingUIShow(String appId, String extraBundleJson) {
    }

    @Override
    public void onPreloadingUIHide(String appId, String extraBundleJson) {
    }

    @Override
    public void onReceiveAppInfo(String scene, String appId, long ts, String path) {
    }

    @Override
    public void onGuardianDialogShow(MiniAppInfo appInfo, int type){

    }

    @Override
    public void onReceiveOauthInfoError(String s, String s1) {
    }
}
