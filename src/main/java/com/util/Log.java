package com.util;

/**
 * Writes the project's messages to Android's log under one tag.
 */
public class Log {

    public static final String TAG = "SDK";

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }
}
