/*
 * onCreate adds the screen to RUNNING so that finishAll can finish every open screen, and
 * onDestroy removes it. The proxies are looked up on each creation. describe tries the app id,
 * then the link, then the shop, and gives "shop null" when no extra was passed.
 */
package com.tencent.qqmini.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniCustomizedProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameStartupProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.ui.BaseGameNavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QQ mini-game SDK's game screen (stubs/): no game runs; it says which game, link
 * or shop it was opened for, under the bar that the registered MiniCustomizedProxy makes.
 */
public class MiniGameActivity extends Activity implements IMiniAppContext {
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_LINK = "link";
    public static final String EXTRA_SHOP = "shop";

    private static final List<MiniGameActivity> RUNNING = new ArrayList<>();

    private MiniAppInfo appInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RUNNING.add(this);
        appInfo = new MiniAppInfo(getIntent().getStringExtra(EXTRA_APP_ID));
        FrameLayout root = new FrameLayout(this);
        TextView description = new TextView(this);
        description.setGravity(Gravity.CENTER);
        description.setText(describe());
        root.addView(description);
        MiniCustomizedProxy customizedProxy = ProxyManager.get(this, MiniCustomizedProxy.class);
        if (customizedProxy != null) {
            BaseGameNavigationBar bar = customizedProxy.createCustomNavigationBar(this, appInfo);
            bar.attachMiniAppContext(this);
            root.addView(bar);
        }
        setContentView(root);
        MiniGameStartupProxy startupProxy = ProxyManager.get(this, MiniGameStartupProxy.class);
        if (startupProxy != null) {
            startupProxy.onCallStartGameActivity(appInfo);
        }
    }

    /** What this screen runs, as "game APPID scene N", "link L" or "shop ID". */
    public String describe() {
        if (appInfo.appId != null) {
            return "game " + appInfo.appId + " scene " + getIntent().getIntExtra(EXTRA_SCENE, 0);
        }
        if (getIntent().hasExtra(EXTRA_LINK)) {
            return "link " + getIntent().getStringExtra(EXTRA_LINK);
        }
        return "shop " + getIntent().getStringExtra(EXTRA_SHOP);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        RUNNING.remove(this);
        super.onDestroy();
    }

    public static void finishAll() {
        for (MiniGameActivity activity : new ArrayList<>(RUNNING)) {
            activity.finish();
        }
    }
}
