/*
 * Keeps one AdMob rewarded ad loaded for the unit id given to Init and shows it on request,
 * reporting events to Manager under "Video". As in Insert, Load clears pending runnables on its
 * Handler and schedules one request after the given delay, and Init asks for 10 ms. Unlike Insert,
 * failures retry by themselves. A failed load or failed show schedules another load in 5 s and
 * reports "Error", and a dismissal schedules one in 1 s and reports "Close". Earning the reward
 * reports "Complete", and IsEnable checks whether mRewardedAd is set.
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.util.Log;

public class Video {

    final String TAG = "Video";
    Activity activity;
    String posId;
    Handler loadHandler = new Handler();
    /**
     * Set by a successful load; IsEnable and Show read it.
     */
    private RewardedAd mRewardedAd;

    public void Init(Context context, String posId) {
        Log.i(TAG + "|Init|" + posId);
        this.activity = (Activity) context;
        this.posId = posId;
        Load(10);
    }

    /**
     * Package-private; Manager calls it to reschedule after a show request finds no ad.
     */
    void Load(long time) {
        loadHandler.removeCallbacksAndMessages(null);
        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(activity, posId,
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                mRewardedAd = null;
                                Log.i(TAG + "|" + "onAdFailedToLoad = " + loadAdError.getMessage());
                                // Each failure schedules the next attempt, so while loads keep
                                // failing there is one retry and one "Error" every 5 s.
                                Load(5000);
                                Manager.Instance().Callback("Video", "Error");
                            }

                            @Override
                            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                mRewardedAd = rewardedAd;
                                Log.i(TAG + "|" + "onAdLoaded");
                                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        Log.i(TAG + "| onAdShowedFullScreenContent");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.i(TAG + "| onAdFailedToShowFullScreenContent = " + adError.getMessage());
                                        // mRewardedAd is not cleared here, so IsEnable still
                                        // returns true until the reload replaces or clears it.
                                        Load(5000);
                                        Manager.Instance().Callback("Video", "Error");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        Log.i(TAG + "| onAdDismissedFullScreenContent");
                                        // The reload is only queued on this thread's Handler, so
                                        // clearing mRewardedAd below still happens before the new
                                        // request runs.
                                        Load(1000);
                                        Manager.Instance().Callback("Video", "Close");
                                        mRewardedAd = null;
                                    }
                                });
                            }
                        });
            }
        }, time);
    }

    public boolean IsEnable() {
        Log.i(TAG + "|IsEnable|" + (mRewardedAd != null));
        return mRewardedAd != null;
    }

    public void Show() {
        Log.i(TAG + "|Show");
        if (mRewardedAd != null) {
            // This listener is the only source of "Complete"; a dismissal after the reward still
            // sends "Close" separately.
            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.i(TAG + "|onReward");
                    Manager.Instance().Callback("Video", "Complete");
                }
            });
        } else {
            Log.i(TAG + "|NoAd Reload");
            // Cancels any pending load and queues one at once; this call shows nothing, so the
            // caller must call Show again once IsEnable returns true.
            Load(0);
            Log.i(TAG + "|请先加载广告");
        }
    }
}
