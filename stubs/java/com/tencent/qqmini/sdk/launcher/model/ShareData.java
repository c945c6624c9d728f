package com.tencent.qqmini.sdk.launcher.model;

/** Stand-in for the QQ mini-game SDK's share request (stubs/). */
public class ShareData {
    public int shareTarget;
    public int shareItemId;
    public String title;
    public String summary;
    public String targetUrl;
    public String sharePicPath;
}
