package com.quicksdk.proxy.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.torrora.and.utils.GBUtils;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.minigame.opensdk.share.OpenSdkShareHelper;
import com.tencent.qqmini.sdk.R;
import com.tencent.qqmini.sdk.annotation.ProxyService;
import com.tencent.qqmini.sdk.launcher.core.proxy.ShareProxy;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.launcher.ui.MoreItem;
import com.tencent.qqmini.sdk.launcher.ui.MoreItemList;
import com.tencent.qqmini.sdk.manager.LoginManager;
import com.tencent.qqmini.sdk.widget.MiniToast;

import java.util.ArrayList;

/**
 * 分享代理实现类。
 * <p>
 * 实现 {@link ShareProxy} 接口，处理小游戏的分享功能，
 * 包括分享到 QQ、QQ 空间、微信好友、微信朋友圈等。
 * </p>
 *
 * <p><b>使用流程：</b></p>
 * <ol>
 *   <li>用户在小游戏中触发分享功能</li>
 *   <li>SDK 调用 {@link #share(Activity, ShareData)} 方法</li>
 *   <li>通过 {@link OpenSdkShareHelper} 调用第三方分享 SDK</li>
 *   <li>分享结果通过 {@link #onShareActivityResult(int, int, Intent)} 返回</li>
 * </ol>
 *
 * @see ShareProxy 分享代理
 * @see OpenSdkShareHelper 开放平台分享助手
 * @see ShareData 分享数据模型
 */
@ProxyService(
        proxy = ShareProxy.class
)
public class ShareProxyImpl extends ShareProxy {

    /** 自定义菜单项：退出当前登录账号 */
    public static final int OTHER_MORE_ITEM_1 = 101;

    /** 自定义菜单项 2 */
    public static final int OTHER_MORE_ITEM_2 = 102;

    /** 日志标签 */
    private static final String TAG = "ShareProxyImpl";

    /** 开放平台分享助手，用于调用第三方分享 SDK */
    private OpenSdkShareHelper mShareHelper = new OpenSdkShareHelper();

    @Override
    public int getDefaultShareTarget() {
        int loginType = LoginManager.getInstance().getOpenSdkLoginInfo().getLoginType();
        // Only login type 1 gets a non-zero default. Target 3 is the one share() routes to
        // shareToWxSession. Target 0 is routed by share() to the QQ path.
        if (loginType != 1) {
            // 其它登录类型返回 0
            return 0;
        }
        // 登录类型为 1 时，默认分享方式为微信好友
        return 3;
    }

    @Override
    public boolean isShareTargetAvailable(Context context, int shareTarget) {
        return mShareHelper.isShareTargetAvailable(context, shareTarget);
    }

    /**
     * 创建更多面板的自定义菜单项。
     * <p>
     * 此方法用于自定义"更多"面板中显示的分享选项和功能项。
     * </p>
     *
     * @param moreItemsBuilder 更多菜单构建器
     * @return 更多菜单项列表
     */
    @Override
    public ArrayList<MoreItem> createMoreItems(MoreItemList.Builder moreItemsBuilder) {
        // 退出登录菜单项
        MoreItem item1 = new MoreItem();
        item1.text = "\u9000\u51fa\u5f53\u524d\u767b\u5f55\u8d26\u53f7";
        // shareToOther matches this id to start logout, so changing it here also changes which
        // click logs out.
        item1.id = OTHER_MORE_ITEM_1;
        item1.drawable = R.drawable.mini_sdk_logout;
        item1.shareInMiniProcess = true;

        // 构建分享菜单
        moreItemsBuilder
                .addShareQQ("QQ", R.drawable.mini_sdk_channel_qq)                    // QQ好友
                .addShareQzone("QQ\u7a7a\u95f4", R.drawable.mini_sdk_channel_qzone)         // QQ空间
                .addShareWxFriends("\u5fae\u4fe1\u597d\u53cb", R.drawable.mini_sdk_channel_wx_friend)  // 微信好友
                .addShareWxMoments("\u5fae\u4fe1\u670b\u53cb\u5708", R.drawable.mini_sdk_channel_wx_moment) // 微信朋友圈
                // 添加到桌面
                .addShortcut("\u6dfb\u52a0\u5230\u684c\u9762", R.drawable.mini_sdk_shortcut);

        // The custom logout item is added after the share and shortcut entries.
        moreItemsBuilder.addMoreItem(item1);
        return moreItemsBuilder.build();
    }

    /**
     * 执行分享。
     * <p>
     * 根据 {@link ShareData#shareTarget} 判断分享目标：
     * <ul>
     *   <li>固定分享项（0-6）：调用对应平台的分享 SDK</li>
     *   <li>扩展项：调用 {@link #shareToOther} 处理</li>
     * </ul>
     * </p>
     *
     * @param activity 当前 Activity
     * @param shareData 分享数据
     */
    @Override
    public void share(Activity activity, ShareData shareData) {
        // Targets 0, 2, 5 and 6 all take the QQ path. Any value not listed falls to default and is
        // not shared by this switch.
        switch (shareData.shareTarget) {
            // 分享到 QQ
            case 0:
            case 2:
            case 5:
            case 6:
                mShareHelper.shareToQQ(activity, shareData);
                break;

            // 分享到 QZone
            case 1:
                mShareHelper.shareToQZone(activity, shareData);
                break;

            // 分享到微信好友
            case 3:
                mShareHelper.shareToWxSession(activity, shareData);
                break;

            // 分享到微信朋友圈
            case 4:
                mShareHelper.shareToWxTimeline(activity, shareData);
                break;

            default:
                break;
        }

        // This check runs after the switch whether or not a fixed case matched. Routing to custom
        // items depends only on isValidExtendedItemId.
        if (MoreItem.isValidExtendedItemId(shareData.shareTarget)) {
            // 非官方的分享类型，由您自己实现
            shareToOther(activity, shareData);
        }
    }

    /**
     * 分享完成后处理。
     * <p>
     * 接收第三方分享 SDK 的回调结果。
     * </p>
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 结果 Intent
     */
    @Override
    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode=" + requestCode + ",resultCode=" + resultCode);
        // The result is passed on unchanged to the same helper instance that started the share.
        mShareHelper.onShareActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理自定义菜单项的点击。
     * <p>
     * 根据 {@link ShareData#shareItemId} 判断具体点击了哪个自定义项。
     * </p>
     *
     * @param activity 当前 Activity
     * @param shareData 分享数据
     */
    public void shareToOther(Activity activity, ShareData shareData) {
        // Only OTHER_MORE_ITEM_1 has its own handling. OTHER_MORE_ITEM_2 and any other extended id
        // just show a long toast.
        switch (shareData.shareItemId) {
            case ShareProxyImpl.OTHER_MORE_ITEM_1:
                showLogoutDialog(activity);
                break;
            default:
                MiniToast.makeText(activity, "\u5f85\u7b2c\u4e09\u65b9\u5b9e\u73b0", Toast.LENGTH_LONG).show();
                break;
        }
    }

    private void showLogoutDialog(Activity activity) {
        // No dialog is shown. The method stores "1" under the key "wxLogout" using the application
        // context, and only then calls logout.
        GBUtils.saveString(activity.getApplicationContext(), "wxLogout", "1");
        OpenSdkLoginManager.logout(activity);
    }

    /**
     * 自定义菜单项 1 的 QQ 分享参数构建。
     * <p>仅构建参数，不发起分享。</p>
     *
     * @param activity 当前 Activity
     * @param shareData 分享数据
     */
    private void shareToOtherItem1(Activity activity, ShareData shareData) {
        // QQ
        Bundle params = new Bundle();
        params.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE,
                com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, shareData.title);
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, shareData.summary);
        params.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, shareData.targetUrl);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareData.sharePicPath);
        params.putStringArrayList(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);

    }
}
