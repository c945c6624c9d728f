/*
 * Each share method fixes the target app, by package or by a WeChat screen class, and send adds
 * the title, and the summary with any link appended. No picture is sent, and shareItemId is not
 * sent. A missing app is only logged, and so are share results.
 */
package com.tencent.qqmini.minigame.opensdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.ShareData;

/**
 * Stand-in for the QQ mini-game SDK's open-SDK share helper (stubs/): hands each share to the
 * target app (QQ, QZone or WeChat) as an ACTION_SEND intent.
 */
public class OpenSdkShareHelper {
    private static final String TAG = "OpenSdkShareHelper";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";
    private static final String WX = "com.tencent.mm";

    public void shareToQQ(Activity activity, ShareData shareData) {
        send(activity, shareData, new Intent().setPackage(QQ));
    }

    public void shareToQZone(Activity activity, ShareData shareData) {
        send(activity, shareData, new Intent().setPackage(QZONE));
    }

    public void shareToWxSession(Activity activity, ShareData shareData) {
        send(activity, shareData, new Intent().setClassName(WX, "com.tencent.mm.ui.tools.ShareImgUI"));
    }

    public void shareToWxTimeline(Activity activity, ShareData shareData) {
        send(activity, shareData, new Intent().setClassName(WX, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
    }

    private void send(Activity activity, ShareData shareData, Intent intent) {
        intent.setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, shareData.title)
                .putExtra(Intent.EXTRA_TEXT, shareData.targetUrl == null ? shareData.summary : shareData.summary + " " + shareData.targetUrl);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            QMLog.e(TAG, "share target is not installed: " + intent);
        }
    }

    /** Whether the app of shareTarget (1 QZone, 3 and 4 WeChat, else QQ) is installed. */
    public boolean isShareTargetAvailable(Context context, int shareTarget) {
        String packageName = shareTarget == 1 ? QZONE : shareTarget == 3 || shareTarget == 4 ? WX : QQ;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
        QMLog.i(TAG, "share result: requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
    }
}
