/*
 * Fills in RealNameActivity's name and ID fields, taps submit, and checks the toast, the
 * LoginManager account and whether the shop screen opened. The ID checks themselves are done by
 * the NetUtil stub.
 */
package com.torrora.and.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.mgame.app.R;
import com.tencent.qqmini.sdk.manager.LoginManager;
import com.torrora.and.AppFlow;
import com.torrora.and.utils.GBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The real-name form as a user fills it in. */
@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static RealNameActivity submit(String name, String idCard) {
        RealNameActivity form = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_idcard)).setText(idCard);
        form.findViewById(R.id.tv_submit).performClick();
        // NetUtil posts its answer to the main looper, so the looper must be idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    @Test
    public void emptyNameOrIdAsksForIt() {
        // These prompts differ from NetUtil's own messages for an empty name or ID, so empty
        // fields are expected to be caught before any check is sent.
        submit("", "11010519491231002X");
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        submit("张三", "");
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validIdPushesAccountAndOpensShop() {
        GBUtils.saveString(app, "authToken", "t1");
        GBUtils.saveString(app, "uid", "u1");
        // A lowercase x passes. The weighted sum of the first 17 digits is 167, and 167 mod 11 is
        // 2. CHECK_DIGITS has X at index 2, and toUpperCase maps x to X.
        RealNameActivity form = submit("张三", "11010519491231002x");
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("u1", LoginManager.getInstance().getAccountInfo().uid);
        assertEquals("shop 1999", AppFlow.gameScreen(form).describe());
        assertTrue(form.isFinishing());
    }

    @Test
    public void failedCheckShowsWhatFailed() {
        // No authToken is stored yet, so NetUtil's first check answers that the user is not signed
        // in.
        submit("张三", "11010519491231002X");
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());
        GBUtils.saveString(app, "authToken", "t1");
        // There is one case for each later check. 17 characters fail the pattern. 19490230 is not
        // a date under strict parsing. A final 1 is not the X that the sum requires.
        String[][] cases = {
                {"11010519491231002", "身份证号应为18位"},
                {"11010519490230002X", "身份证号出生日期有误"},
                {"110105194912310021", "身份证号校验位有误"}};
        for (String[] c : cases) {
            RealNameActivity form = submit("张三", c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
            assertNull(AppFlow.gameScreen(form));
        }
    }
}
