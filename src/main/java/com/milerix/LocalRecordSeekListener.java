/*
 * Seek bar listener for local record playback that ignores dragging. When the user lets go, it
 * sets the bar back to the progress reported for local playback.
 */
package com.milerix;

import android.widget.SeekBar;

class LocalRecordSeekListener
    implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final gxSelectUFOActivity activity;

    LocalRecordSeekListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser)
    {
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    /**
     * The thumb snaps back to the playback position; no seek call is made here.
     */
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        activity.progressSeekBar.setProgress(gxSelectUFOActivity.getLocalRecordProgressANYKA());
    }
}
