package com.milerix;

import android.view.View;

/**
 * The remote list's refresh button: reads the drone's recordings again on a worker thread.
 */
class RemoteRefreshTrigger implements View.OnClickListener {
    final RemoteVideoListActivity activity;

    RemoteRefreshTrigger(RemoteVideoListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Each tap starts its own thread, so quick taps run several reads.
        new RemoteHolderRefreshThread(this).start();
    }
}
