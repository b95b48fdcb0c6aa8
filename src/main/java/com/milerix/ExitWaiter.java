/*
 * Runnable that waits for the native sdlThread to end, even if join fails, then calls
 * handleNativeExit unless the exit was already begun from Java.
 */
package com.milerix;

class ExitWaiter implements Runnable {
    final gxSelectUFOActivity activity;

    ExitWaiter(gxSelectUFOActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            gxSelectUFOActivity.sdlThread.join();
        } catch (Exception e) {
        } finally {
            if (!gxSelectUFOActivity.mExitCalledFromJava) {
                gxSelectUFOActivity.handleNativeExit();
            }
        }
    }
}
