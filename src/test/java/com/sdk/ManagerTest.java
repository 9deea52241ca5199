/*
 * Each test clears Manager's singleton, sets a Bridge receiver that records events as
 * category/action strings, and sets up a fresh MainActivity. Then it drives Manager by function
 * name. Ad results arrive as tasks posted to the paused main looper, so tests idle it for fixed
 * times before checking events, views, log lines, the shadow vibrator, dialogs or the process kill
 * flag. A load with an empty ad unit id always fails, and the tests use this to reach the error
 * paths.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.util.Bridge;
import com.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowVibrator;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The engine's calls, through Manager on a started MainActivity; events arrive through Bridge. */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    /**
     * Filled by the Bridge receiver in arrival order. Tests compare it against exact lists, so
     * both order and count matter.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private Manager manager;

    @Before
    public void setUp() throws Exception {
        // Manager lives for the process, while each test gets a new application.
        Field instance = Manager.class.getDeclaredField("instance");
        // The field is private, so access is lifted before the static is cleared. Renaming the
        // field breaks every test here with NoSuchFieldException.
        instance.setAccessible(true);
        instance.set(null, null);
        // Bridge keeps one static receiver, so setting it before setup stops events from reaching
        // a receiver left over from an earlier test.
        Bridge.SetReceiver((category, action) -> events.add(category + "/" + action));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fetched after setup. The Quit test expects this instance to be tied to the activity just
        // built.
        manager = Manager.Instance();
    }

    private static void run(long milliseconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    private ViewGroup content() {
        // The activity's content frame, where the banner container is expected to be the first and
        // only child.
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void initCreatesEachHelperOnceWithItsKey() {
        // Init runs twice. Each helper must log its Init line once and add at most one view, so
        // the second call must change nothing.
        manager.CallFunction("Init");
        manager.CallFunction("Init");
        List<String> inits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Log.TAG)) {
            if (item.msg.contains("|Init|")) {
                inits.add(item.msg);
            }
        }
        // Each key appears once, in this order: Banner with banner-unit, Insert with insert-unit,
        // Video with video-unit.
        assertEquals(Arrays.asList("Banner|Init|banner-unit", "Insert|Init|insert-unit", "Video|Init|video-unit"), inits);
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void bannerShowsAtTheBottomCentreAndReportsTapAndClose() {
        manager.CallFunction("ShowBanner");
        // Lets the posted banner load result run. A successful load adds no event of its own.
        run(100);
        FrameLayout container = (FrameLayout) content().getChildAt(0);
        // The gravity sits on the container's own layout params inside the content frame, not on
        // the AdView.
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // A tap calls onAdClicked and then onAdOpened, which the expected list shows as Click and
        // then Show.
        container.getChildAt(0).performClick();
        manager.CallFunction("CloseBanner");
        // Closing removes the AdView but leaves the empty container in the content frame.
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("Banner/Click", "Banner/Show", "Banner/Close"), events);

        // A separate Banner with an empty unit id: once the looper idles, its failed load is
        // reported as the fourth event, Banner/Error.
        Banner unnamed = new Banner();
        unnamed.Init(activity, "");
        unnamed.Show();
        run(100);
        assertEquals("Banner/Error", events.get(3));
    }

    @Test
    public void insertIsEnabledOnceLoadedAndReloadsAfterItCloses() {
        // No load result has run yet, so the interstitial is not ready. After 100 ms the posted
        // load succeeds.
        assertEquals("false", manager.CallFunctionForValue("IsInsertEnable"));
        run(100);
        assertEquals("true", manager.CallFunctionForValue("IsInsertEnable"));
        manager.CallFunction("ShowInsert");
        run(100);
        // Showing posts one task that reports shown and then dismissed. Only the dismissal reaches
        // the engine, as Close.
        assertEquals(Arrays.asList("Insert/Close"), events);
        // The shown ad is used up and the reload result has not run yet, so this reads false until
        // the looper idles again.
        assertEquals("false", manager.CallFunctionForValue("IsInsertEnable"));
        run(1000);
        assertEquals("true", manager.CallFunctionForValue("IsInsertEnable"));
    }

    @Test
    public void videoRewardsThenClosesAndRetriesWhileLoadingFails() {
        assertEquals("false", manager.CallFunctionForValue("IsVideoEnable"));
        run(100);
        assertEquals("true", manager.CallFunctionForValue("IsVideoEnable"));
        manager.CallFunction("ShowVideo");
        // The reward callback runs before dismissal, giving Complete and then Close. 1100 ms also
        // covers the reload that follows.
        run(1100);
        assertEquals(Arrays.asList("Video/Complete", "Video/Close"), events);
        // The reload has already succeeded within the idle time, so a new video is ready.
        assertEquals("true", manager.CallFunctionForValue("IsVideoEnable"));

        events.clear();
        // A Video with an empty unit id fails its first load within 100 ms. In the next five
        // seconds exactly one retry fails again, and no third one does.
        new Video().Init(activity, "");
        run(100);
        assertEquals(Arrays.asList("Video/Error"), events);
        run(5000);
        assertEquals(Arrays.asList("Video/Error", "Video/Error"), events);
    }

    @Test
    public void quitEndsTheAppOnlyWhenConfirmed() {
        manager.CallFunction("Quit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog wraps its context in a theme wrapper, so the base context is compared to show
        // the dialog sits on this activity.
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(0);
        assertFalse(dialog.isShowing());
        // ShadowProcess only records a kill, so the test process survives the positive click
        // below.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        manager.CallFunction("Quit");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void vibrateIsShortAndVibrateLongIsLong() {
        // The shadow keeps the length of the most recent vibrate call.
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        manager.CallFunction("Vibrate");
        assertEquals(100, vibrator.getMilliseconds());
        manager.CallFunction("VibrateLong");
        assertEquals(1000, vibrator.getMilliseconds());
    }

    @Test
    public void unknownNamesAreIgnoredAndIntentsAreChecked() {
        // An unknown name must not throw, and as a value query it reads false.
        manager.CallFunction("x");
        assertEquals("false", manager.CallFunctionForValue("x"));
        // An explicit intent to a declared activity resolves. An action that no component handles
        // does not.
        assertTrue(Manager.isIntentAvailable(activity, new Intent(activity, MainActivity.class)));
        assertFalse(Manager.isIntentAvailable(activity, new Intent("com.sdk.NOTHING")));
    }
}
