package com.tencent.qqmini.sdk.launcher.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/** Stand-in for the QQ mini-game SDK's display helper (stubs/). */
public class DisplayUtil {
    public static void setActivityTransparent(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
