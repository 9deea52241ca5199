// Stand-in for Google Mobile Ads, an ad service not served here: only what com.sdk calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A banner: a plain grey block of the ad size. A load reports to the listener set by then; a tap
 * counts as a click that opens the ad.
 */
public class AdView extends View {

    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdSize(AdSize size) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.width * density));
        setMinimumHeight((int) (size.height * density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        FullScreenAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                LoadAdError error = FullScreenAd.loadError(adUnitId);
                if (error != null) {
                    listener.onAdFailedToLoad(error);
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener != null) {
            listener.onAdClicked();
            listener.onAdOpened();
        }
        return handled;
    }

    public void destroy() {
        listener = null;
    }
}
