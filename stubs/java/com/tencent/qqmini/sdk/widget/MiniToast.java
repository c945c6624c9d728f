package com.tencent.qqmini.sdk.widget;

import android.content.Context;
import android.widget.Toast;

/** Stand-in for the QQ mini-game SDK's toast (stubs/): Android's Toast. */
public class MiniToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
