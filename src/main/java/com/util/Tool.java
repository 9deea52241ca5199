/*
 * Static helpers that share no state: a lookup of the application's manifest meta-data, short and
 * long buzzes through the system vibrator, and a confirm dialog whose positive button kills the
 * whole process.
 */
package com.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.os.Vibrator;

public class Tool {

    /**
     * The application's meta-data string of that name in the manifest, or null when it has none.
     */
    public static String getMetaString(Context context, String name) {
        // The lookup can fail only with NameNotFoundException, which is turned into null, the same
        // answer as a missing entry.
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all, so both that case
            // and an absent name give null.
            return metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Buzzes for 100 ms. VibrateLong uses 1000 ms, and both go through the same private helper.
     */
    public static void Vibrate(Activity activity) {
        vibrate(activity, 100);
    }

    public static void VibrateLong(Activity activity) {
        vibrate(activity, 1000);
    }

    private static void vibrate(Activity activity, long milliseconds) {
        // Vibrator.vibrate needs the VIBRATE permission to be declared.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    /**
     * Asks whether to quit; confirming ends the app. The context must be an activity.
     */
    public static void quitDialog(Context context) {
        // Cancel passes a null listener, and the dialog still dismisses itself when that button is
        // tapped.
        new AlertDialog.Builder(context)
                .setMessage("Quit the game?")
                .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Killing the process ends the app without finishing its activities, so no
                        // lifecycle callbacks run after this.
                        Process.killProcess(Process.myPid());
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
