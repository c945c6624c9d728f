/*
 * Handles an incoming deep-link intent without showing any interface of its own. It first gives
 * the mini-game SDK a login, using the stored authToken, uid and nickName values plus the OpenSdk
 * login info; if that info is absent, it starts a login instead. It then opens the mini app named
 * by the URI's "link" query parameter, and finishes on every path.
 */
package com.torrora.and.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.torrora.and.utils.GBUtils;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.launcher.utils.DisplayUtil;

public class JumpActivity extends Activity {
    /**
     * The URI scheme is compared to this without regard to case; a URI with any other scheme skips
     * the launch but the activity still finishes.
     */
    private static final String MINI_DEMO_SCHEMA = "nutgameqqminigame";
    private static final String TAG = "JumpActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate so the window is transparent from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        DisplayUtil.setActivityTransparent(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            QMLog.e(TAG, "Failed to start mini app. intent is null");
            finish();
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            QMLog.e(TAG, "Failed to start mini app. uri is null");
            finish();
            return;
        }
        final String authToken = GBUtils.getString(this, "authToken");
        final String uid = GBUtils.getString(this, "uid");
        final String nickName = GBUtils.getString(this, "nickName");
        if (OpenSdkLoginManager.getOpenSdkLoginInfo(this) != null) {
            // authToken must be non-null here, because getBytes is called on it directly.
            MiniSDK.setLoginInfo(this, new AccountInfo(uid,nickName,authToken.getBytes()),OpenSdkLoginManager.getOpenSdkLoginInfo(this));
        } else {
            OpenSdkLoginManager.login(this, true, null);
        }
        if (MINI_DEMO_SCHEMA.equalsIgnoreCase(uri.getScheme())) {
            String link = uri.getQueryParameter("link");
            QMLog.i(TAG, "Get link: " + link + ",scene = " + uri.getQueryParameter("scene"));
            // A missing or empty link parameter shows a toast instead of starting anything.
            if (!TextUtils.isEmpty(link)) {
                MiniSDK.startMiniAppByLink(this, link);
            } else {
                Toast.makeText(this, "schema解析link为空，无法跳转", Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }
}
