/*
 * Runs the real app under Robolectric with a paused main looper. It follows each started intent
 * from MLauncher until MainActivity is set up, then plays the engine: it registers a Bridge
 * receiver and calls Manager once for each name in the calls property. Between steps it advances
 * the looper clock and echoes any new SDK-tagged log lines.
 */
package com.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.util.Bridge;
import com.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * The start command, not a test: it plays Android, launching the app until MainActivity is up, then
 * the game engine, making the calls named in -Dcalls and printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    /**
     * Index of the next log line to echo. It only grows, so each line prints once across all
     * runFor calls.
     */
    private int printed = 0;

    private void runFor(long milliseconds) {
        // Advances the looper clock by the given time and runs every posted task that falls due,
        // such as ad load results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
        List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag(Log.TAG);
        for (; printed < log.size(); printed++) {
            System.out.println("    log: " + log.get(printed).msg);
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MLauncher.class);
        while (true) {
            // The intent names its target only by class name, so the class is loaded by reflection
            // to build that activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, intent).setup();
            System.out.println("opened " + type.getSimpleName());
            if (type == MainActivity.class) {
                break;
            }
            // Started intents are only recorded, so this polls in 100 ms steps until the open
            // activity starts another. It never ends if none is started.
            while ((intent = shadowOf(app).getNextStartedActivity()) == null) {
                runFor(100);
            }
            // Only an activity that called finish is torn down. One still open stays alive beneath
            // the next.
            if (opened.get().isFinishing()) {
                opened.pause().stop().destroy();
            }
        }
        // A zero idle runs the tasks already due and prints the lines logged while MainActivity
        // was set up.
        runFor(0);

        Bridge.SetReceiver((category, action) -> System.out.println("engine got " + category + "/" + action));
        // Names are split on whitespace. An unset property yields one empty name, which calls
        // nothing but still idles 2000 ms.
        for (String name : System.getProperty("calls", "").trim().split("\\s+")) {
            // These two names return a value, so they go through CallFunctionForValue and the
            // answer is printed.
            if (name.equals("IsInsertEnable") || name.equals("IsVideoEnable")) {
                System.out.println(name + " = " + Manager.Instance().CallFunctionForValue(name));
            } else if (!name.isEmpty()) {
                System.out.println("call " + name);
                Manager.Instance().CallFunction(name);
            }
            runFor(2000);
        }
    }
}
