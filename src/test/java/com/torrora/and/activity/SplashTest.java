/*
 * Checks that SplashNutActivity and SplashActivity each open MainActivity after the 3 s wait and
 * then finish, in landscape too. It also checks that leaving or rotating a splash during the wait
 * does not start the list twice. afterSplash advances Robolectric's paused main-looper clock in
 * two steps to pin down when the start happens.
 */
package com.torrora.and.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torrora.and.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Arrays;

/** The splash and the launcher; launcherReachesGameList is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Runs the splash started by intent and returns the screen it opens after 3 s. */
    private static Intent afterSplash(Class<? extends Activity> type, Intent intent) {
        Activity splash = Robolectric.buildActivity(type, intent).setup().get();
        // At 2.9 s nothing may have started yet and the splash must still be open. 0.1 s later
        // both must have happened, so the delay is above 2900 ms and at most 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherReachesGameList() {
        // Resolves the launcher entry from the manifest, which must name SplashNutActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashNutActivity.class.getName(), launch.getComponent().getClassName());
        Intent main = afterSplash(SplashNutActivity.class, launch);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity list = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Prints the list's title and its first three rows, as read by AppFlow.row, to standard
        // output.
        System.out.println("Game list (" + list.getTitle() + "):");
        for (int i = 0; i < 3; i++) {
            System.out.println("  " + AppFlow.row(list, i).getText());
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void launcherSplashInLandscape() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashNutActivity.class);
        assertEquals(MainActivity.class.getName(), afterSplash(SplashNutActivity.class, launch).getComponent().getClassName());
    }

    @Test
    public void backOrRotationWithinSplashLeavesOneStartAtMost() {
        for (Class<? extends Activity> type : Arrays.asList(SplashNutActivity.class, SplashActivity.class)) {
            // The first instance is backed out and destroyed within the wait, and the second is
            // rotated through recreate. After 3 s the application must have seen exactly one
            // start, so neither the destroyed instance nor the one replaced by rotation may start
            // MainActivity.
            ActivityController<? extends Activity> left = Robolectric.buildActivity(type).setup();
            left.get().onBackPressed();
            left.pause().stop().destroy();
            Robolectric.buildActivity(type).setup().recreate();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
            assertNotNull(app.getNextStartedActivity());
            assertNull(app.getNextStartedActivity());
        }
    }

    @Test
    public void secondSplash() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        assertEquals(MainActivity.class.getName(), afterSplash(SplashActivity.class, intent).getComponent().getClassName());
    }
}
