/*
 * Robolectric tests of MainActivity as the game list. Each row shows "appId:name", and onCreate
 * pushes the stored account, or none, into the SDK's LoginManager. The tests also check that the
 * mute switch reaches MiniSDK, that the menu signs in and out, that a denied shortcut permission
 * shows a toast, and that a row tapped before sign-in asks for authorisation first. Values saved
 * through the application context before start() are what the activity reads.
 */
package com.torrora.and.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.mgame.app.R;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.AccountInfo;
import com.tencent.qqmini.sdk.manager.LoginManager;
import com.tencent.qqmini.sdk.ui.MiniGameActivity;
import com.torrora.and.AppFlow;
import com.torrora.and.utils.GBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game list as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class GameListTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the activity through create, start and resume, so the onCreate work is done when this
     * returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void rowsShowEachGameAndNoAccountPushesNullAccount() {
        MainActivity list = start();
        // Rows 0 and 2 are the first and last games of MiniQQGameDemoList, each shown as appId, a
        // colon, then the name.
        assertEquals("1108291530:欢乐斗地主", AppFlow.row(list, 0).getText().toString());
        assertEquals("1110180421:全民飞机大战", AppFlow.row(list, 2).getText().toString());
        // Nothing is stored yet, so no account is pushed and the login type reads 0.
        assertNull(LoginManager.getInstance().getAccountInfo());
        assertEquals(0, LoginManager.getInstance().getOpenSdkLoginInfo().getLoginType());
    }

    @Test
    public void storedAccountIsPushed() {
        GBUtils.saveString(app, "uid", "u1");
        GBUtils.saveString(app, "nickName", "n1");
        GBUtils.saveString(app, "authToken", "t1");
        start();
        AccountInfo account = LoginManager.getInstance().getAccountInfo();
        assertEquals("u1", account.uid);
        assertEquals("n1", account.nick);
        // The token is the stored string's bytes in the default charset.
        assertArrayEquals("t1".getBytes(), account.token);
    }

    @Test
    public void eachMuteToggleReachesMiniSdk() {
        SwitchCompat mute = start().findViewById(R.id.switch_mute);
        // Two taps check both directions: the first mutes and the second unmutes.
        mute.performClick();
        assertTrue(MiniSDK.isAudioMute());
        mute.performClick();
        assertFalse(MiniSDK.isAudioMute());
    }

    @Test
    public void menuSignsInAndOut() {
        MainActivity list = start();
        assertTrue(shadowOf(list).clickMenuItem(R.id.menu_open_sdk_login));
        AppFlow.answerSignIn(list, "qq");
        assertNotNull(OpenSdkLoginManager.getOpenSdkLoginInfo(list));
        // GBUtils' sign-in listener wrote the token on success.
        assertFalse(GBUtils.getString(list, "authToken").isEmpty());
        assertTrue(shadowOf(list).clickMenuItem(R.id.menu_open_sdk_logout));
        assertNull(OpenSdkLoginManager.getOpenSdkLoginInfo(list));
    }

    @Test
    public void shortcutPermissionDeniedShowsToast() {
        MainActivity list = start();
        String[] permissions = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
        // Only request code 2 with a denial shows a toast. Code 2 granted and code 3 denied show
        // nothing, as the count of 0 confirms.
        list.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        list.onRequestPermissionsResult(3, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, ShadowToast.shownToastCount());
        list.onRequestPermissionsResult(2, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未授权创建桌面快捷方式，部分功能可能无法使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapWithoutSignInAsksThenOpensGameAfterSignIn() {
        MainActivity list = start();
        AppFlow.row(list, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录授权", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Confirm dismisses the dialog and stores the tapped row's appId and scene before sign-in
        // starts; answerSignIn then answers that sign-in.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1109795181", GBUtils.getString(list, "appId"));
        assertEquals("2023", GBUtils.getString(list, "scene"));
        AppFlow.answerSignIn(list, "qq");

        // After sign-in, the same row opens the game directly, carrying that row's appId and scene
        // 2023.
        AppFlow.row(list, 1).performClick();
        MiniGameActivity game = AppFlow.gameScreen(list);
        assertEquals("game 1109795181 scene 2023", game.describe());
    }

    @Test
    public void cancelDismissesWithToast() {
        MainActivity list = start();
        AppFlow.row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel dismisses the dialog with a toast and starts no sign-in, so no request for a
        // result is pending.
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivityForResult());
    }
}
