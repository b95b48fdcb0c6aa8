/*
 * Reads the WiFi state, lets the activity handle it, refreshes the WiFi manager and only then sets
 * playbackStarted to true.
 */
package com.milerix;

class PlaybackStartRunnable
    implements Runnable {
    final gxSelectUFOActivity activity;

    PlaybackStartRunnable(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        int state = activity.wifiManager.getWifiState();
        activity.handleWifiState(state);
        activity.wifiManager.refresh();
        activity.playbackStarted = true;
    }
}
