package com.milerix;

class PlaybackStartRunnable2
    implements Runnable
{
    final gxSelectUFOActivity activity;

    PlaybackStartRunnable2(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // playbackStarted is set only after the state is handled and the manager refreshed.
        int state = activity.wifiManager.getWifiState();
        activity.handleWifiState(state);
        activity.wifiManager.refresh();
        activity.playbackStarted = true;
    }
}
