/*
 * Robolectric tests that reach the game screen as a user would: through the game list, the sign-in
 * screen and a tap on the first row. They then act on the screen's capsule and on proxies fetched
 * from ProxyManager. They check that close finishes every open game screen, that the more panel
 * lists six entries whose first four start ACTION_SEND intents, that the default share target
 * follows the sign-in button, and what the startup and socket proxies log or return.
 */
package com.quicksdk.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameStartupProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.ShareProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.WebSocketProxy;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.ui.MiniGameActivity;
import com.torrora.and.AppFlow;
import com.torrora.and.activity.MainActivity;
import com.torrora.and.utils.GBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The game screen's capsule, the more panel and the proxies, through the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Signs in on the game list with button, taps its first game and returns the game screen. */
    private static MiniGameActivity openGame(String button) {
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sign-in menu item must start the sign-in for result before answerSignIn can answer
        // it. clickMenuItem returns true when the item was handled.
        assertTrue(shadowOf(list).clickMenuItem(com.mgame.app.R.id.menu_open_sdk_login));
        AppFlow.answerSignIn(list, button);
        // The user is already signed in, so the tap opens the game rather than the authorisation
        // dialog that GameListTest meets.
        AppFlow.row(list, 0).performClick();
        // Null when no game screen was started.
        return AppFlow.gameScreen(list);
    }

    private static List<TextView> morePanel(MiniGameActivity game) {
        // Child 0 is the capsule's more control, which CustomCapsuleButton adds first.
        AppFlow.find(game.getWindow().getDecorView(), CustomCapsuleButton.class).getChildAt(0).performClick();
        // The first LinearLayout found depth-first in the newest dialog is taken as the entry
        // list, and every child is cast to TextView.
        LinearLayout list = AppFlow.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), LinearLayout.class);
        List<TextView> entries = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            entries.add((TextView) list.getChildAt(i));
        }
        return entries;
    }

    @Test
    public void capsuleCloseStopsEveryGameScreen() {
        MiniGameActivity first = openGame("qq");
        MiniGameActivity second = openGame("qq");
        // Child 1 is close; tapping it on the second screen must finish the first screen as well.
        AppFlow.find(second.getWindow().getDecorView(), CustomCapsuleButton.class).getChildAt(1).performClick();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void morePanelListsEntriesAndSharesThroughHelper() {
        MiniGameActivity game = openGame("qq");
        List<String> texts = new ArrayList<>();
        for (TextView entry : morePanel(game)) {
            texts.add(entry.getText().toString());
        }
        assertEquals(List.of("QQ", "QQ空间", "微信好友", "微信朋友圈", "添加到桌面", "退出当前登录账号"), texts);
        String[] expected = {"com.tencent.mobileqq", "com.qzone", "com.tencent.mm.ui.tools.ShareImgUI",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI"};
        for (int i = 0; i < expected.length; i++) {
            // A fresh panel is opened for each entry, and getNextStartedActivity removes the
            // intent it returns, so each pass sees only that entry's share.
            morePanel(game).get(i).performClick();
            Intent share = shadowOf(game).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // The first two targets are named by package and the last two by component class, so
            // the test compares whichever one is set.
            String target = share.getComponent() == null ? share.getPackage() : share.getComponent().getClassName();
            assertEquals(expected[i], target);
        }
    }

    @Test
    public void logoutEntrySignsOutAndOtherIdsToast() {
        MiniGameActivity game = openGame("qq");
        morePanel(game).get(5).performClick();
        // Logout writes "1", whereas sign-in through GBUtils' listener writes "2".
        assertEquals("1", GBUtils.getString(app, "wxLogout"));
        assertNull(OpenSdkLoginManager.getOpenSdkLoginInfo(app));
        ShareData other = new ShareData();
        other.shareTarget = 102;
        other.shareItemId = 102;
        // A share with ids other than the handled ones ends in the toast asserted next.
        ProxyManager.get(app, ShareProxy.class).share(game, other);
        assertEquals("待第三方实现", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void defaultShareTargetFollowsLoginType() {
        openGame("wx");
        ShareProxy share = ProxyManager.get(app, ShareProxy.class);
        // The same proxy instance answers 3 after a "wx" sign-in and 0 after a "qq" one, so it
        // reads the login type at each call.
        assertEquals(3, share.getDefaultShareTarget());
        openGame("qq");
        assertEquals(0, share.getDefaultShareTarget());
    }

    @Test
    public void startupProxyLogsLoginClick() {
        ProxyManager.get(app, MiniGameStartupProxy.class).onLoginClick(7);
        // The first entry logged under the tag must be at error level, with the click's argument
        // as its text.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("loginclick").get(0);
        assertEquals(Log.ERROR, item.type);
        assertEquals("7", item.msg);
    }

    @Test
    public void socketProxyRefusesEveryCallAndLogsUrl() {
        WebSocketProxy sockets = ProxyManager.get(app, WebSocketProxy.class);
        // Every call is refused: connect, both send overloads and close return false, and the
        // connect URL is logged under the proxy's tag.
        assertFalse(sockets.connectSocket(1, "wss://game.example/socket", null, "GET", 1000, null));
        assertFalse(sockets.send(1, "text"));
        assertFalse(sockets.send(1, new byte[]{1}));
        assertFalse(sockets.closeSocket(1, 1000, "done"));
        assertEquals("wss://game.example/socket", ShadowLog.getLogsForTag("WebSocketProxyImpl").get(0).msg);
    }
}
