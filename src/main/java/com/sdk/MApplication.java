/*
 * Application subclass that starts the Mobile Ads SDK, tracks live activities and detects returns
 * from the background. Created activities are appended to a list and removed when destroyed, so
 * mainActivity gives the most recently created one still alive, which Manager uses as its UI host.
 * Start and stop callbacks keep a count of started activities. When the count drops to zero the
 * time is saved. When it rises back to one after at least threshold seconds, and the started
 * activity's local class name matches, SplashActivity is launched with the "AwakeAd" extra half a
 * second later.
 */
package com.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.util.Log;
import com.util.Tool;

import java.util.ArrayList;

public class MApplication extends Application {

    /**
     * Set in onCreate; Instance returns null before that.
     */
    private static MApplication instance;

    public static MApplication Instance() {
        return instance;
    }

    /**
     * Ordered by creation, not by focus: an older activity brought back to the front is not moved
     * to the end.
     */
    public ArrayList<Activity> activitys = new ArrayList<Activity>();

    public Activity mainActivity(){
        // Null when the list is empty, for example before the first activity is created or after
        // all of them are destroyed.
        if(activitys.size() > 0 ){
            return activitys.get(activitys.size() - 1);
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i("onInitializationComplete:"+initializationStatus);
            }
        });

        try {
            RegisterActivityLifecycleCallbacks();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the most recent activity, which may be null, to Tool.quitDialog.
     */
    public void Quit(){
        Tool.quitDialog(mainActivity());
    }

    //每次从后台切到前台，判断时间间隔
    float threshold = 10;//阈值（秒）
    /**
     * Zero means no background period is being timed; otherwise it holds the elapsedRealtime value
     * from when the last started activity stopped.
     */
    long lastTime = 0;
    /**
     * Number of activities that are between onActivityStarted and onActivityStopped.
     */
    int activityCount = 0;
    @SuppressLint("NewApi")
    private void RegisterActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activitys.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                if (activityCount == 1) {//说明从后台回到了前台

                    // lastTime is still 0 on the first start after launch, so a cold start never
                    // triggers the awake ad.
                    if(lastTime != 0) {
                        //应用切到后台计时
                        final long duration = SystemClock.elapsedRealtime() - lastTime;
                        lastTime = 0;//Reset
                        Log.i("duration time："+ duration);

                        // With threshold 10 the limit is 10000 ms: 9500 ms in the background shows
                        // nothing, and 12000 ms shows the ad.
                        if (duration >= threshold * 1000) {
                            final String name = activity.getLocalClassName();
                            // Only a return whose first started activity reports exactly this
                            // local class name leads to the ad.
                            if (name.equals("com.sdk.MainActivity")) {//only main activity
                                // Lifecycle callbacks run on the main thread, so this Handler
                                // posts ShowAwake back to it after 500 ms.
                                new Handler().postDelayed(new Runnable () {
                                    @Override
                                    public void run () {
                                        ShowAwake();
                                    }
                                }, 500);
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                if (activityCount == 0) {//说明从前台回到了后台
                    //记录开始时间
                    lastTime = SystemClock.elapsedRealtime();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }


            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }


            @Override
            public void onActivityDestroyed(Activity activity) {
                activitys.remove(activity);
            }
        });
    }

    void ShowAwake() {
        Intent splash = new Intent();
        splash.setClass(this, SplashActivity.class);
        splash.putExtra("Type", "AwakeAd");
        // Starting an activity from the Application context, which is not an Activity, needs
        // FLAG_ACTIVITY_NEW_TASK.
        splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(splash);
    }
}
