/*
 * Opens JumpActivity from a browsable VIEW intent that is routed through the package manager, so
 * each test also checks that the manifest sends the link scheme to this activity. The tests then
 * check the LoginManager account, the game screen AppFlow recorded, the sign-in that was started,
 * and the toasts.
 */
package com.torrora.and.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginActivity;
import com.tencent.qqmini.sdk.manager.LoginManager;
import com.torrora.and.AppFlow;
import com.torrora.and.utils.GBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The deep link, delivered as Android resolves it to JumpActivity. */
@RunWith(RobolectricTestRunner.class)
public class JumpActivityTest {

    private static JumpActivity open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri == null ? null : Uri.parse(uri));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // With no URI the intent cannot be resolved by its data, so the class is set directly.
        // Otherwise a null from resolveActivity fails the test at once.
        if (uri == null) {
            intent.setClass(RuntimeEnvironment.getApplication(), JumpActivity.class);
        } else {
            intent.setComponent(RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).getComponentInfo().getComponentName());
        }
        return Robolectric.buildActivity(JumpActivity.class, intent).setup().get();
    }

    @Test
    public void signedInLinkPushesAccountAndOpensGame() {
        // Signs in first through the game list's open-SDK login menu, so a stored account exists
        // when the link arrives.
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(list).clickMenuItem(com.mgame.app.R.id.menu_open_sdk_login);
        AppFlow.answerSignIn(list, "qq");
        // The link parameter is URL-decoded, so game%2F42 opens as game/42.
        JumpActivity jump = open("nutgameqqminigame://open?link=game%2F42&scene=1");
        assertEquals(GBUtils.getString(jump, "uid"), LoginManager.getInstance().getAccountInfo().uid);
        assertEquals("link game/42", AppFlow.gameScreen(jump).describe());
        assertTrue(jump.isFinishing());
    }

    @Test
    public void signedOutLinkStartsLoginAndOpensGame() {
        JumpActivity jump = open("nutgameqqminigame://open?link=game");
        assertEquals("link game", AppFlow.gameScreen(jump).describe());
        shadowOf(jump).getNextStartedActivityForResult(); // the game screen, started last
        // getNextStartedActivityForResult returns the most recent start first, so the sign-in
        // screen, which was started before the game, comes out second.
        Intent login = shadowOf(jump).getNextStartedActivityForResult().intent;
        assertEquals(OpenSdkLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void emptyLinkToastsAndNoUriFinishes() {
        JumpActivity jump = open("nutgameqqminigame://open");
        // A link without a link parameter shows the empty-link toast and still finishes; so does
        // an intent with no data at all.
        assertEquals("schema解析link为空，无法跳转", ShadowToast.getTextOfLatestToast());
        assertTrue(jump.isFinishing());
        assertTrue(open(null).isFinishing());
    }
}
