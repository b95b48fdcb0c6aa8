/*
 * Seek bar listener for remote playback. It records the latest value, sets the shared isSeeking
 * flag while the user drags and, on release, jumps playback to that value as a percent.
 */
package com.milerix;

import android.widget.SeekBar;

class SeekBarProgressListener
    implements SeekBar.OnSeekBarChangeListener {
    final gxSelectUFOActivity activity;
    /**
     * The last value reported, whether it came from the user or from code.
     */
    int progress;

    SeekBarProgressListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
        progress = 0;
    }

    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser)
    {
        progress = value;
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {
        gxSelectUFOActivity.isSeeking = true;
    }

    /**
     * The percent uses integer division: progress 2500 gives 2500*100/10000 = 25, and 9999 gives
     * 99.
     */
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // progress runs 0..10000, playback position is jumped to in percent
        gxSelectUFOActivity.jumpPlayBack((progress * 100) / 10000);
        gxSelectUFOActivity.isSeeking = false;
    }
}
