package com.quicksdk.proxy;

import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.ui.MorePanel;

/**
 * 胶囊按钮的点击监听器。
 * <p>
 * 实现 {@link CustomCapsuleButton.ClickListener} 接口，
 * 处理关闭按钮和更多按钮的点击事件：
 * <ul>
 *   <li>关闭按钮：点击后停止所有小游戏</li>
 *   <li>更多按钮：打开更多操作面板</li>
 * </ul>
 * </p>
 *
 * @see CustomCapsuleButton
 */
public class CustomCapsuleClickListener implements CustomCapsuleButton.ClickListener {

    /** 小程序上下文，用于获取 Context 和显示更多面板 */
    private IMiniAppContext miniAppContext;

    /**
     * 构造方法。
     *
     * @param miniAppContext 小程序上下文
     */
    public CustomCapsuleClickListener(IMiniAppContext miniAppContext) {
        this.miniAppContext = miniAppContext;
    }

    /**
     * Closing stops every running mini game, not only this one. It needs the context held since
     * construction, so that context must not be null.
     */
    @Override
    public void onCloseClick() {
        // 停止所有小游戏
        MiniSDK.stopAllMiniApp(miniAppContext.getContext(), true);
    }

    /**
     * The panel opens for the same mini app context that was passed in at construction.
     */
    @Override
    public void onMoreClick() {
        // 打开更多操作面板
        MorePanel.show(miniAppContext);
    }
}
