/*
 * A single shared holder; setLoginInfo replaces both values at once, nulls included.
 */
package com.tencent.qqmini.sdk.manager;

import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;

/** Stand-in for the QQ mini-game SDK's login holder (stubs/): what MiniSDK.setLoginInfo got. */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private AccountInfo accountInfo;
    private OpenSdkLoginInfo openSdkLoginInfo;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void setLoginInfo(AccountInfo accountInfo, OpenSdkLoginInfo openSdkLoginInfo) {
        this.accountInfo = accountInfo;
        this.openSdkLoginInfo = openSdkLoginInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public OpenSdkLoginInfo getOpenSdkLoginInfo() {
        return openSdkLoginInfo;
    }
}
