/*
 * Launcher subclass whose confirmJump override only calls the parent's version.
 */
package com.sdk;

import com.util.Launcher;

public class MLauncher extends Launcher {
    @Override
    protected void confirmJump() {
        super.confirmJump();
    }
}
