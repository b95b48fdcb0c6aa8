/*
 * Handles playback messages on the handler's thread. Message 0 closes the network and quits video
 * play, message 1 refreshes the current and total time labels and the seek bar, and message 2
 * hides the control layout. In remote playback, times come directly from the remote getters. In
 * other playback, the total length is read from the record time info on the first nonzero pts and
 * reused afterward.
 */
package com.milerix;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlaybackMessageHandler extends Handler
{
    final gxSelectUFOActivity activity;
    /**
     * Stays true until the first nonzero pts in non-remote mode and is never set back, so the
     * video length is computed once per handler.
     */
    boolean firstFrame;

    PlaybackMessageHandler(gxSelectUFOActivity activity)
    {
        this.activity = activity;
        firstFrame = true;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            gxSelectUFOActivity.closeNetworkANYKA();
            gxSelectUFOActivity.quitVideoPlay();
            break;

        case 1:
            // refresh the time labels and the progress bar (0..10000)
            if(1 == gxSelectUFOActivity.isRemotePlayBack)
            {
                activity.PBVideoLen = gxSelectUFOActivity.getRemotePlayBackTotalTime();
                activity.stopTimeText.setText(activity.formatTime(activity.PBVideoLen));
                gxSelectUFOActivity.playPts = gxSelectUFOActivity.getRemotePlayBackCurrentPts();
                // A pts below zero or past the total is clamped to the total, so the current time
                // label never goes beyond the end.
                if(gxSelectUFOActivity.playPts < 0L || gxSelectUFOActivity.playPts > activity.PBVideoLen)
                    gxSelectUFOActivity.playPts = activity.PBVideoLen;
                int remoteProgress;
                // The progress value is scaled by 10000 to fit the bar's range: a progress of 0.25
                // gives 2500. A zero length gives 0.
                if(activity.PBVideoLen > 0L)
                    remoteProgress = (int)(gxSelectUFOActivity.getRemotePlayBackProgress() * 100D * 100D);
                else
                    remoteProgress = 0;
                activity.currentTimeText.setText(activity.formatTime(gxSelectUFOActivity.playPts));
                activity.progressSeekBar.setProgress(remoteProgress);
                break;
            }
            activity.latestPts = gxSelectUFOActivity.getCurrentPts();
            // A pts of 0 skips the whole update, so the labels and bar keep their previous values
            // until frames arrive.
            if(0L != activity.latestPts)
            {
                if(firstFrame)
                {
                    gxSelectUFOActivity.getRecTimeInfo(gxSelectUFOActivity.recTimeInfo);
                    activity.PBStopTime = gxSelectUFOActivity.recTimeInfo.PBStopTime;
                    activity.PBStartTime = gxSelectUFOActivity.recTimeInfo.PBStartTime;
                    // Both times are divided by 1000: start 5000000 and stop 65000000 give a
                    // length of 60000.
                    activity.PBVideoLen = (activity.PBStopTime - activity.PBStartTime) / 1000L;
                    activity.stopTimeText.setText(activity.formatTime(activity.PBVideoLen));
                    firstFrame = false;
                }
                // The start time is scaled the same way before subtracting, so playPts is measured
                // from the start of the recording.
                gxSelectUFOActivity.playPts = activity.latestPts - activity.PBStartTime / 1000L;
                int progress;
                // On the same 0..10000 scale, a playPts of 15000 in a length of 60000 gives 2500.
                // A zero length gives 0, which avoids dividing by zero.
                if(activity.PBVideoLen > 0L)
                    progress = (int)((gxSelectUFOActivity.playPts * 10000L) / activity.PBVideoLen);
                else
                    progress = 0;
                activity.currentTimeText.setText(activity.formatTime(gxSelectUFOActivity.playPts));
                activity.progressSeekBar.setProgress(progress);
            }
            break;

        case 2:
            if(activity.controlLayout != null)
                activity.controlLayout.setVisibility(View.GONE);
            break;

        default:
            break;
        }
        super.handleMessage(message);
    }
}
