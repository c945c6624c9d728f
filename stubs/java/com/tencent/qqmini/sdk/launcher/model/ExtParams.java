package com.tencent.qqmini.sdk.launcher.model;

import android.os.ResultReceiver;

/** Stand-in for the QQ mini-game SDK's launch parameters (stubs/). */
public class ExtParams {
    private int scene;
    private ResultReceiver resultReceiver;

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }

    public ResultReceiver getResultReceiver() {
        return resultReceiver;
    }
}
