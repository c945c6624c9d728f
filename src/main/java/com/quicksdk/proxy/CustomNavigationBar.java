/*
 * Adds a capsule button to the bar's top end corner when the bar receives its mini app context,
 * and routes the capsule's more and close taps to a CustomCapsuleClickListener built from that
 * same context.
 */
package com.quicksdk.proxy;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.ui.BaseGameNavigationBar;

/**
 * 自定义导航栏：右上角显示胶囊按钮，点击由 {@link CustomCapsuleClickListener} 处理。
 */
public class CustomNavigationBar extends BaseGameNavigationBar {

    public CustomNavigationBar(Context context) {
        super(context);
    }

    @Override
    public void attachMiniAppContext(IMiniAppContext miniAppContext) {
        CustomCapsuleButton capsuleButton = new CustomCapsuleButton(getContext());
        capsuleButton.setClickListener(new CustomCapsuleClickListener(miniAppContext));
        addView(capsuleButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
