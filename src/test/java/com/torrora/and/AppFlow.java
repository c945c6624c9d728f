package com.torrora.and;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mgame.app.R;
import com.torrora.and.activity.MainActivity;

import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginActivity;
import com.tencent.qqmini.sdk.ui.MiniGameActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Steps that several tests take as a user would: the sign-in screen, the game screen. */
public final class AppFlow {

    /**
     * Answers the sign-in that activity started for 11101 on the sign-in screen, with its "qq" or
     * "wx" button (null: back), and delivers the result to activity as Android would.
     */
    public static void answerSignIn(Activity activity, String button) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11101, started.requestCode);
        OpenSdkLoginActivity login = Robolectric.buildActivity(OpenSdkLoginActivity.class, started.intent).setup().get();
        if (button == null) {
            login.onBackPressed();
        } else {
            ((EditText) login.getWindow().getDecorView().findViewWithTag("nickname")).setText("小明");
            login.getWindow().getDecorView().findViewWithTag(button).performClick();
        }
        shadowOf(activity).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game screen that activity started last, opened; null when it started none. */
    public static MiniGameActivity gameScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !MiniGameActivity.class.getName().equals(intent.getComponent().getClassName())) {
            return null;
        }
        return Robolectric.buildActivity(MiniGameActivity.class, intent).setup().get();
    }

    /** Row position of the game list, laid out. */
    public static TextView row(MainActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_mini_game);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return (TextView) rows.getChildAt(position);
    }

    /** The first view of type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
