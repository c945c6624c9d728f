package com.tencent.qqmini.sdk.launcher.model;

/** Stand-in for the QQ mini-game SDK's account (stubs/). */
public class AccountInfo {
    public final String uid;
    public final String nick;
    public final byte[] token;

    public AccountInfo(String uid, String nick, byte[] token) {
        this.uid = uid;
        this.nick = nick;
        this.token = token;
    }
}
