package com.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sdk.SplashActivity;

/**
 * The launcher activity: it opens the splash screen and leaves.
 */
public class Launcher extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmJump();
    }

    protected void confirmJump() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
