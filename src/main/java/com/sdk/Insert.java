/*
 * Keeps at most one loaded AdMob interstitial for the unit id given to Init and shows it on
 * request. Loading goes through a Handler: each call to Load cancels any pending request and
 * schedules one new request after the given delay, and Init asks for 10 ms. The loaded ad sits in
 * mInterstitialAd, which IsEnable reads and which is cleared on dismissal, on a failed show or on
 * a failed load. A dismissal reports "Close" to Manager and schedules a reload after one second,
 * while a failed load schedules nothing.
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.util.Log;

public class Insert {

    final String TAG = "Insert";
    Activity activity;
    String posId;

    private InterstitialAd mInterstitialAd;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * load runnables run on that thread; Manager builds Insert on the UI thread.
     */
    Handler loadHandler = new Handler();

    public void Init(Context context, String posId) {
        Log.i(TAG + "|Init|" + posId);
        this.activity = (Activity) context;
        this.posId = posId;
        Load(10);
    }

    public void Load(long time) {
        // A null token removes every pending runnable, so rapid calls collapse into one request:
        // Load(1000) followed by Load(10) leaves only the 10 ms one.
        loadHandler.removeCallbacksAndMessages(null);
        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(activity, posId, adRequest,
                        new InterstitialAdLoadCallback() {

                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                Log.i(TAG + "|" + "onAdLoaded");
                                mInterstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                mInterstitialAd = null;
                                                Log.i(TAG + "|onAdClose");
                                                Manager.Instance().Callback("Insert", "Close");

                                                // Reloading here means a later Show usually finds an
                                                // ad ready without the caller having to ask for one.
                                                Load(1000);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // No reload is scheduled on this path; the next
                                                // Show, or Manager.ShowInsert, starts one with
                                                // Load(1000).
                                                mInterstitialAd = null;
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                Log.i(TAG + "|The ad was shown.");
                                            }
                                        });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.i(TAG + "|" + loadAdError.getMessage());
                                // IsEnable now returns false until some later Load succeeds.
                                mInterstitialAd = null;

                            }
                        });
            }
        }, time);
    }

    public boolean IsEnable() {
        Log.i(TAG + "|IsEnable|" + (mInterstitialAd != null));
        return mInterstitialAd != null;
    }

    public void Show() {
        Log.i(TAG + "|Show");
        // With no ad loaded, Show shows nothing, reports nothing to Manager and only schedules a
        // load one second later.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            Load(1000);
        }
    }
}
