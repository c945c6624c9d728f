/*
 * Lays out two white text controls side by side on a translucent black strip, "更多" added first and
 * "关闭" second, so child 0 is the more control and child 1 the close control. Taps do nothing until
 * setClickListener gives them handlers.
 */
package com.quicksdk.proxy;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 胶囊按钮：左边“更多”，右边“关闭”，点击交给 {@link ClickListener}。
 */
public class CustomCapsuleButton extends LinearLayout {

    private final TextView moreView;
    private final TextView closeView;

    public CustomCapsuleButton(Context context) {
        super(context);
        setBackgroundColor(Color.argb(160, 0, 0, 0));
        moreView = addControl(context, "更多");
        closeView = addControl(context, "关闭");
    }

    private TextView addControl(Context context, String word) {
        TextView control = new TextView(context);
        control.setText(word);
        control.setTextColor(Color.WHITE);
        control.setPadding(24, 8, 24, 8);
        addView(control);
        return control;
    }

    /**
     * Each call replaces both handlers. The listener is only dereferenced when a control is
     * tapped, so a null one fails then, not here.
     */
    public void setClickListener(ClickListener listener) {
        moreView.setOnClickListener(v -> listener.onMoreClick());
        closeView.setOnClickListener(v -> listener.onCloseClick());
    }

    public interface ClickListener {
        void onCloseClick();

        void onMoreClick();
    }
}
