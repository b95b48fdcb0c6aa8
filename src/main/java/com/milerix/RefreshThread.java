/*
 * Thread that hands a RefreshUiTask to the home activity's handler, which runs it on that
 * handler's thread.
 */
package com.milerix;

class RefreshThread extends Thread {
    final HomeActivity activity;

    RefreshThread(HomeActivity activity) {
        this.activity = activity;
    }

    public void run() {
        super.run();
        activity.handler.post(new RefreshUiTask(this));
    }
}
