package com.tencent.qqmini.sdk.launcher.model;

/** Stand-in for the QQ mini-game SDK's game description (stubs/). */
public class MiniAppInfo {
    public final String appId;

    public MiniAppInfo(String appId) {
        this.appId = appId;
    }
}
