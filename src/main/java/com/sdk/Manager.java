/*
 * Lazily created singleton that receives calls named by string and drives the Banner, Insert and
 * Video ad objects, plus vibration and quitting. Most work is posted through runInUI to the UI
 * thread of MApplication's most recent activity, so the ad objects are created and used there.
 * Each ad unit id is read from a meta-data key with Tool.getMetaString. Init creates all three
 * objects at once, guarded by hasInit, and the Show and IsEnable paths create a missing one on
 * demand. Ad events come back through Callback, which forwards the category and action to
 * Bridge.Callback.
 */
package com.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.util.Bridge;
import com.util.Log;
import com.util.Tool;

import java.util.List;

public class Manager {

    private static Manager instance;
    public static Manager Instance() {
        if (instance == null) {
            instance = new Manager();
        }
        return instance;
    }

    private boolean hasInit = false;
    private Banner banner = null;
    private Insert insert = null;
    private Video video = null;

    public Activity mainActivity() {
        return MApplication.Instance().mainActivity();
    }

    /**
     * Names not listed fall through to default and are ignored.
     */
    public void CallFunction(String functionName) {
        Log.i("CallFunction:" + functionName);
        switch (functionName) {
            case "Init":
                Instance().Init();
                break;
            case "ShowBanner":
                Instance().ShowBanner();
                break;
            case "CloseBanner":
                Instance().CloseBanner();
                break;
            case "ShowInsert":
                Instance().ShowInsert();
                break;
            case "ShowVideo":
                Instance().ShowVideo();
                break;
            case "Quit":
                Instance().Quit();
                break;
            case "Vibrate":
                Instance().Vibrate();
                break;
            case "VibrateLong":
                Instance().VibrateLong();
                break;
            default:
                break;
        }
    }

    /**
     * Answers with the strings "true" or "false"; unknown names get "false".
     */
    public String CallFunctionForValue(String functionName) {
        String result = "false";
        Log.i("CallFunctionForValue:" + functionName);
        switch (functionName) {
            case "IsInsertEnable":
                result = Instance().IsInsertEnable() ? "true" : "false";
                break;
            case "IsVideoEnable":
                result = Instance().IsVideoEnable() ? "true" : "false";
                break;
            default:
                break;
        }

        return result;
    }

    public void Quit(){
        runInUI(new Runnable() {
            @Override
            public void run() {
                MApplication.Instance().Quit();
            }
        });
    }

    private void runInUI(Runnable action) {
        // Needs a live activity. runOnUiThread runs the action at once when already on the UI
        // thread and posts it otherwise, which the Show and Close runnables below depend on.
        Instance().mainActivity().runOnUiThread(action);
    }

    public void Init() {
        if (!hasInit) {
            hasInit = true;
            Log.i("Manager Init");
            InitBanner();
            InitInsert();
            InitVideo();
        }
    }

    public void InitBanner() {
        // The meta-data is read on the calling thread, and the runnable captures the value.
        final String posId = Tool.getMetaString(MApplication.Instance(), "banner_key");
        runInUI(new Runnable() {
            @Override
            public void run() {
                // Unlike InitInsert and InitVideo, there is no null check, so each call makes a
                // new Banner and adds another container to the activity.
                banner = new Banner();
                banner.Init(Instance().mainActivity(), posId);
            }
        });
    }

    public void ShowBanner() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                if(banner == null){
                    // This already runs on the UI thread, so InitBanner's runInUI executes right
                    // away and banner is set before the next line uses it.
                    InitBanner();
                }
                banner.Show();
            }
        });
    }

    public void CloseBanner() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                if(banner == null){
                    InitBanner();
                }
                banner.Close();

            }
        });
    }

    public void InitInsert() {
        final String posId = Tool.getMetaString(MApplication.Instance(), "insert_key");
        Tool.getMetaString(MApplication.Instance(), "insertNative_key");
        runInUI(new Runnable() {
            @Override
            public void run() {
                // Checking inside the runnable means several queued InitInsert calls still create
                // only one Insert.
                if (insert == null){
                    insert = new Insert();
                    insert.Init(Instance().mainActivity(), posId);
                }
            }
        });

    }

    public boolean IsInsertEnable() {
        if (insert == null) {
            InitInsert();
            // Creation is posted to the UI thread and may not have happened yet
            if (insert == null) {
                return false;
            }
        }
        return insert.IsEnable();
    }

    public void ShowInsert() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                // InitInsert runs synchronously here, but the return means this request shows
                // nothing; the new Insert starts its first load after 10 ms.
                if (insert == null) {
                    InitInsert();
                    return;
                }
                if(insert.IsEnable()){
                    insert.Show();
                }else {
                    // Cancels any pending load and schedules a new one in 1 s, so the caller has
                    // to ask again later.
                    insert.Load(1000);
                }
            }
        });
    }

    public void InitVideo() {
        final String posId = Tool.getMetaString(MApplication.Instance(), "video_key");
        runInUI(new Runnable() {
            @Override
            public void run() {
                // As in InitInsert, a single Video even when several InitVideo calls are queued.
                if (video == null) {
                    video = new Video();
                    video.Init(Instance().mainActivity(), posId);
                }
            }
        });

    }

    public boolean IsVideoEnable() {
        if (video == null) {
            InitVideo();
            // Returns false even when InitVideo has just created the Video synchronously on the UI
            // thread, because an ad cannot have loaded yet.
            return false;
        }
        return video.IsEnable();
    }

    public void ShowVideo() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                if (video == null) {
                    InitVideo();
                    return;
                }
                // Same pattern as ShowInsert: show when loaded, otherwise reschedule the load for
                // one second later.
                if (video.IsEnable()) {
                    video.Show();
                }else {
                    video.Load(1000);
                }
            }
        });
    }

    public void Vibrate() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Tool.Vibrate(Instance().mainActivity());
            }
        });
    }

    public void VibrateLong() {
        runInUI(new Runnable() {
            @Override
            public void run() {
                Tool.VibrateLong(Instance().mainActivity());
            }
        });
    }

    /**
     * True when at least one activity can handle the intent.
     */
    @SuppressLint("WrongConstant")
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(
                        intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }

    /**
     * Banner, Insert and Video call this with their own category and actions such as "Show",
     * "Click", "Close", "Error" and "Complete".
     */
    public void Callback(String category,String action){
        Bridge.Callback(category,action);
    }
}
