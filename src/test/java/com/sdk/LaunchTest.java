/*
 * Follows the activity chain under Robolectric with a paused main looper. The clock is advanced by
 * hand so that posted ad results and timers run at chosen moments. Started intents are only
 * recorded, so each next activity is built from the intent the previous one started. Checks look
 * at intents, finishing flags and SDK-tagged log lines.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/** The launch and the awake ad, as the manifest joins the activities. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private static void run(long milliseconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    /**
     * True only when some SDK-tagged line equals the message exactly. A substring match does not
     * count.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Log.TAG)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launcherOpensSplashWhoseAdLeadsToMainActivity() {
        Activity launcher = Robolectric.buildActivity(MLauncher.class).setup().get();
        // The launcher must start SplashActivity by explicit component and finish itself.
        Intent toSplash = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue(launcher.isFinishing());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // One second lets the posted initialization and ad results run. Within that time the
        // splash must dismiss its ad and start MainActivity.
        run(1000);
        assertTrue(logged("onInitializationComplete:ready"));
        assertTrue(logged("Splash|onAdDismissed"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Five more seconds with no further start shows the splash opens MainActivity only once.
        run(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void onlyTenSecondsInTheBackgroundBringTheAwakeAd() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        // Nine seconds in the background is under the threshold, so restarting must start nothing.
        run(9000);
        main.restart();
        run(1000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        main.pause().stop();
        // A full ten seconds away is enough, so after the restart the awake ad must be started.
        run(10000);
        main.restart();
        run(500);
        Intent awake = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The awake ad reuses SplashActivity and is told apart by its Type extra, AwakeAd.
        assertEquals("AwakeAd", awake.getStringExtra("Type"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, awake).setup().get();
        run(1000);
        assertTrue(logged("Splash|onAdDismissed"));
        assertTrue(splash.isFinishing());
        // Unlike the launch splash, this one finishes without starting MainActivity again, since
        // the game is already running beneath it.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
