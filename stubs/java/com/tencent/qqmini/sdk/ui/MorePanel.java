/*
 * show expects a MiniGameActivity context and a registered ShareProxy. Each tapped entry's id
 * becomes both shareTarget and shareItemId, with describe as title and summary. The shortcut is
 * requested only on Android 8.0 and later.
 */
package com.tencent.qqmini.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.core.proxy.ShareProxy;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.launcher.ui.MoreItem;
import com.tencent.qqmini.sdk.launcher.ui.MoreItemList;

/**
 * Stand-in for the QQ mini-game SDK's more panel (stubs/): a dialog over the game screen listing
 * the registered ShareProxy's entries; a tap shares through it, the shortcut entry pins the game.
 */
public class MorePanel {

    public static void show(IMiniAppContext miniAppContext) {
        Activity activity = (Activity) miniAppContext.getContext();
        ShareProxy shareProxy = ProxyManager.get(activity, ShareProxy.class);
        Dialog dialog = new Dialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (MoreItem item : shareProxy.createMoreItems(new MoreItemList.Builder())) {
            TextView entry = new TextView(activity);
            entry.setText(item.text);
            entry.setCompoundDrawablesWithIntrinsicBounds(item.drawable, 0, 0, 0);
            entry.setPadding(32, 24, 32, 24);
            entry.setOnClickListener(v -> {
                dialog.dismiss();
                if (item.id == MoreItem.SHORTCUT_ID) {
                    addShortcut(activity);
                    return;
                }
                ShareData shareData = new ShareData();
                shareData.shareTarget = item.id;
                shareData.shareItemId = item.id;
                shareData.title = ((MiniGameActivity) activity).describe();
                shareData.summary = shareData.title;
                shareProxy.share(activity, shareData);
            });
            list.addView(entry);
        }
        dialog.setContentView(list);
        dialog.show();
    }

    private static void addShortcut(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String label = ((MiniGameActivity) activity).describe();
            activity.getSystemService(ShortcutManager.class).requestPinShortcut(
                    new ShortcutInfo.Builder(activity, label).setShortLabel(label).setIntent(activity.getIntent()).build(), null);
        }
    }
}
