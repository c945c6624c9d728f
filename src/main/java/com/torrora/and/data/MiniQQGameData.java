package com.torrora.and.data;

/**
 * One mini game of the list: its appId and the name shown beside it.
 */
public class MiniQQGameData {

    private final String appId;
    private final String appName;

    public MiniQQGameData(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }
}
