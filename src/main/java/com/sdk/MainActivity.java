package com.sdk;

import android.app.Activity;

/**
 * The game's activity. The engine draws into it and calls Manager; the splash screen opens it.
 */
public class MainActivity extends Activity {
}
