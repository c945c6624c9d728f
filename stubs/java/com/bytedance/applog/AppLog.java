package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

/** Stand-in for ByteDance's AppLog analytics (stubs/): each event goes to the log. */
public class AppLog {
    public static void onResume(Context context) {
        // Only logs; sends no analytics event.
        Log.d("AppLog", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d("AppLog", "onPause " + context.getClass().getName());
    }
}
