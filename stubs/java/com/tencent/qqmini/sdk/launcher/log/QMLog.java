package com.tencent.qqmini.sdk.launcher.log;

import android.util.Log;

/** Stand-in for the QQ mini-game SDK's logger (stubs/): android.util.Log. */
public class QMLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
