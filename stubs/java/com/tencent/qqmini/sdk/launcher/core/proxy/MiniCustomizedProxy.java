package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.content.Context;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.ui.BaseGameNavigationBar;

/** Stand-in for the QQ mini-game SDK's customizing proxy (stubs/): the game screen's bar. */
public abstract class MiniCustomizedProxy {
    public abstract BaseGameNavigationBar createCustomNavigationBar(Context context, MiniAppInfo appInfo);
}
