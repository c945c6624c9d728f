/*
 * Turns the given context's display metrics into pixel sizes.
 */
package com.torrora.and.utils;

import android.content.Context;

public class ScreenUtils {

    /** The screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Rounds half up: 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
