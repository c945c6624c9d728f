/*
 * MorePanel.show lists createMoreItems and sends each tapped non-shortcut entry to share.
 */
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.launcher.ui.MoreItem;
import com.tencent.qqmini.sdk.launcher.ui.MoreItemList;

import java.util.ArrayList;

/** Stand-in for the QQ mini-game SDK's share proxy (stubs/): the more panel's entries and shares. */
public abstract class ShareProxy {
    public abstract int getDefaultShareTarget();

    public abstract boolean isShareTargetAvailable(Context context, int shareTarget);

    public abstract ArrayList<MoreItem> createMoreItems(MoreItemList.Builder moreItemsBuilder);

    public abstract void share(Activity activity, ShareData shareData);

    public abstract void onShareActivityResult(int requestCode, int resultCode, Intent data);
}
