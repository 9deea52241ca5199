// Stand-in for Google Mobile Ads, an ad service not served here: only what com.sdk calls.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What the full-screen kinds share: results come later on the main looper, an ad shows once, and
 * the person closes it at once.
 */
public abstract class FullScreenAd {

    private FullScreenContentCallback callback;
    private boolean shown = false;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    protected void show(final Runnable whileShown) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (shown) {
                    callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
                    return;
                }
                shown = true;
                callback.onAdShowedFullScreenContent();
                if (whileShown != null) {
                    whileShown.run();
                }
                callback.onAdDismissedFullScreenContent();
            }
        });
    }

    protected static <AdT> void load(final String adUnitId, final AdLoadCallback<AdT> callback, final AdT ad) {
        post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = loadError(adUnitId);
                if (error != null) {
                    callback.onAdFailedToLoad(error);
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    /** Null when the ad unit id can load, else the error a load reports. */
    static LoadAdError loadError(String adUnitId) {
        return adUnitId == null || adUnitId.isEmpty() ? new LoadAdError("The ad unit id is empty.") : null;
    }

    static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
