package com.tencent.qqmini.sdk.launcher.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;

/** Stand-in for the QQ mini-game SDK's game-screen bar (stubs/): laid over the game screen. */
public abstract class BaseGameNavigationBar extends FrameLayout {

    public BaseGameNavigationBar(Context context) {
        super(context);
    }

    /** The game screen hands itself to its bar. */
    public abstract void attachMiniAppContext(IMiniAppContext miniAppContext);
}
