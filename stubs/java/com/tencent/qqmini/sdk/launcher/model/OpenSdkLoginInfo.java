package com.tencent.qqmini.sdk.launcher.model;

/** Stand-in for the QQ mini-game SDK's open-SDK sign-in (stubs/): 1 WeChat, 2 QQ, 0 none. */
public class OpenSdkLoginInfo {
    public static final int LOGIN_TYPE_WX = 1;
    public static final int LOGIN_TYPE_QQ = 2;

    private final int loginType;

    public OpenSdkLoginInfo() {
        this(0);
    }

    public OpenSdkLoginInfo(int loginType) {
        this.loginType = loginType;
    }

    public int getLoginType() {
        return loginType;
    }
}
