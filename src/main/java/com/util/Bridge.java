package com.util;

/**
 * Hands ad events on to the game engine, which sets the receiver.
 */
public class Bridge {

    public interface Receiver {
        void Callback(String category, String action);
    }

    private static Receiver receiver;

    public static void SetReceiver(Receiver engine) {
        receiver = engine;
    }

    public static void Callback(String category, String action) {
        Log.i("Bridge|" + category + "|" + action);
        if (receiver != null) {
            receiver.Callback(category, action);
        }
    }
}
