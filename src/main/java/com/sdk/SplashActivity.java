/*
 * Full-screen launch screen that loads an AdMob app-open ad and then leaves. It goes on to
 * MainActivity, or, when MApplication started it with the "AwakeAd" extra, it just finishes and
 * returns the user to where they were. A 5-second CountDownTimer and the ad load run side by side,
 * and either path ends in goToMainActivity, which cancels the timer and finishes. isShowingAd
 * keeps the timer from leaving while the ad is on screen, and isFinishing checks stop late load
 * results from acting once the activity is leaving.
 */
package com.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.util.Log;
import com.util.Tool;

public class SplashActivity extends Activity {

    private final String TAG = "Splash";
    /**
     * In seconds; createTimer turns it into 5000 ms in total, ticking every 1000 ms.
     */
    private static final long COUNTER_TIME = 5;
    private boolean isAwakeAd = false;
    private AppOpenAd appOpenAd = null;
    private boolean isShowingAd = false;
    private CountDownTimer countDownTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Only the exact value "AwakeAd" sets the flag. Missing extras or any other value
            // leave it false, so MainActivity will be started.
            String type = bundle.getString("Type");
            if (type != null) {
                if (type.equals("AwakeAd")) {
                    isAwakeAd = true;
                }
            }
        }

        // The timer starts before the load, so the activity leaves after 5 s even if the ad is
        // still loading. An ad on screen by then leaves on its dismissal.
        createTimer(COUNTER_TIME);
        fetchSplashAd();
    }

    private void createTimer(long seconds) {
        // The tick body is empty; only onFinish acts.
        countDownTimer =
                new CountDownTimer(seconds * 1000, 1000) {
                    @Override
                    public void onTick(long l) {}

                    @Override
                    public void onFinish() {
                        Log.i(TAG + "|TimeOut|" + isShowingAd);
                        // If the ad is on screen at timeout, leaving is left to the dismissal
                        // callback.
                        if (!isShowingAd) {
                            goToMainActivity();
                        }
                    }
                };
        countDownTimer.start();
    }

    void fetchSplashAd() {
        try{
            // The unit id comes from the "splash_key" meta-data, and the current configuration
            // orientation is passed as the ad orientation.
            AdRequest request = new AdRequest.Builder().build();
            //竖屏Orientation.PORTRAIT ; 横屏Orientation.LANDSCAPE
            AppOpenAd.load(this, Tool.getMetaString(MApplication.Instance(), "splash_key"),request,
                    getResources().getConfiguration().orientation,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad){
                            Log.i(TAG + "|" + "onAdLoaded");
                            if (isFinishing()) {
                                // The timer has already moved on.
                                return;
                            }
                            appOpenAd = ad;
                            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    appOpenAd = null;
                                    isShowingAd = false;
                                    Log.i(TAG + "|" + "onAdDismissed");
                                    goToMainActivity();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    appOpenAd = null;
                                    Log.i(TAG + "|" + "onAdFailedToShowFullScreenContent = " + adError.getMessage());
                                    goToMainActivity();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                }
                            });
                            appOpenAd.show(SplashActivity.this);
                            // Set after show, so from then on a timer finish defers to the
                            // dismissal callback.
                            isShowingAd = true;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i(TAG + "|" + "onAdFailedToLoad = " + loadAdError.getMessage());
                            // If the timer has already left, this skips a second navigation that
                            // would start MainActivity again.
                            if (!isFinishing()) {
                                goToMainActivity();
                            }
                        }
                    });
        }catch (Exception e){
            // Any exception from building the request or starting the load sends the activity
            // straight on.
            e.printStackTrace();
            Log.i(TAG + "|" + "Exception");
            goToMainActivity();
        }
    }

    private void goToMainActivity() {
        Log.i("goToMainActivity" + isAwakeAd);
        // The timer always exists here because onCreate creates it before fetching the ad.
        // Cancelling it stops a later onFinish from navigating a second time.
        countDownTimer.cancel();
        // In the awake case, finishing only uncovers the activity that was already underneath.
        if (!isAwakeAd) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back cannot leave the splash screen early.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
