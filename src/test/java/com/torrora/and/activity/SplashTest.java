package com.torrora.and.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J1 and J2; launcherReachesGameList is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Runs the splash started by intent and returns the screen it opens after 3 s. */
    private static Intent afterSplash(Intent intent) {
        Activity splash = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherReachesGameList() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashNutActivity.class.getName(), launch.getComponent().getClassName());
        Intent main = afterSplash(launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity list = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView rows = list.findViewById(com.mgame.app.R.id.rv_mini_game);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        System.out.println("Game list (" + list.getTitle() + "):");
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("  " + ((TextView) rows.getChildAt(i)).getText());
        }
        assertEquals(3, rows.getChildCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void launcherSplashInLandscape() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashNutActivity.class);
        assertEquals(MainActivity.class.getName(), afterSplash(launch).getComponent().getClassName());
    }

    @Test
    public void secondSplash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        assertEquals(MainActivity.class.getName(), afterSplash(intent).getComponent().getClassName());
    }
}
