package com.tencent.qqmini.sdk.launcher.core;

import android.content.Context;

/** Stand-in for the QQ mini-game SDK's running-game context (stubs/). */
public interface IMiniAppContext {
    Context getContext();
}
