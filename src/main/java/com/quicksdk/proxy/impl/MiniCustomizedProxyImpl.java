/*
 * Supplies the navigation bar for mini-game pages through the SDK's customization hook, handing
 * back a CustomNavigationBar built from the given Context.
 */
package com.quicksdk.proxy.impl;

import android.content.Context;

import com.quicksdk.proxy.CustomNavigationBar;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniCustomizedProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.ui.BaseGameNavigationBar;

/**
 * 导航栏的定制代理。
 * <p>
 * 继承 {@link MiniCustomizedProxy}，用于自定义小游戏页面的导航栏。
 * </p>
 *
 * @see MiniCustomizedProxy 定制代理
 * @see CustomNavigationBar 自定义导航栏
 */
public class MiniCustomizedProxyImpl extends MiniCustomizedProxy {

    /**
     * The appInfo argument is ignored, so every game gets the same bar type, and a fresh instance
     * is built on each call.
     */
    @Override
    public BaseGameNavigationBar createCustomNavigationBar(Context context, MiniAppInfo appInfo) {
        // 返回自定义的导航栏
        return new CustomNavigationBar(context);
    }
}
