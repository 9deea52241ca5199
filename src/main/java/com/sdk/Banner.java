/*
 * Puts a bottom-centred FrameLayout over the host activity's content and, on each Show, creates a
 * standard banner-size AdMob AdView for the stored unit id, adds it to that container and starts
 * loading it. Init must run before Show or Close, since both use the activity and container it
 * sets up. Load failures, openings and clicks go to Manager.Callback under the "Banner" category.
 * Close destroys and removes every view in the container, then reports "Close" if an AdView has
 * ever been created.
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.util.Log;

public class Banner {

    final String TAG = "Banner";
    private Context mContext;
    Activity activity;
    String posId;

    private AdView mAdView;

    int closeCount = 0;
    public void Init(Context context, String posId) {
        Log.i(TAG + "|Init|" + posId);
        // The cast requires the context to be an Activity, because addContentView and the AdView
        // constructor both use it.
        this.activity = (Activity)context;
        this.posId = posId;
        initView();
    }

    private void initView() {
        Log.i(TAG + "|" + "initView");
        mBannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The two gravity flags combine: the container is centred horizontally and pinned to the
        // bottom edge of the content area.
        params.gravity = Gravity.CENTER|Gravity.BOTTOM;
        activity.addContentView(mBannerContainer, params);
    }

    private FrameLayout mBannerContainer;

    void Show(){
        Log.i(TAG + "|" + "Show");
        // Each call builds a new AdView and adds it next to any earlier ones still in the
        // container; only Close clears them.
        mAdView = new AdView(activity);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(posId);
        mBannerContainer.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.i(TAG + "|" + "onAdFailed = " + adError.getMessage());
                Manager.Instance().Callback("Banner","Error");
            }
            @Override
            public void onAdOpened() {
                Log.i(TAG + "|" + "onAdShow");
                Manager.Instance().Callback("Banner","Show");
            }
            @Override
            public void onAdClicked() {
                Log.i(TAG + "|" + "onAdClick");
                Manager.Instance().Callback("Banner","Click");
            }
            @Override
            public void onAdClosed() {
                Log.i(TAG + "|" + "onAdClose");
            }
            @Override
            public void onAdLoaded() {
                Log.i(TAG + "|" + "onAdLoaded");

            }
        });
    }

    public void Close() {
        Log.i(TAG + "|" + "Close");
        // Every child is cast to AdView, so the container must hold only views that Show added.
        for (int i = 0; i < mBannerContainer.getChildCount(); i++) {
            ((AdView) mBannerContainer.getChildAt(i)).destroy();
        }
        mBannerContainer.removeAllViews();
        // mAdView keeps its last value after destroy, so once Show has run, each later Close
        // reports "Close", even when the container was already empty.
        if (mAdView != null) {
            mAdView.destroy();
            Manager.Instance().Callback("Banner","Close");
        }
    }
}
