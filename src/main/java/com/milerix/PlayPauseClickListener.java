/*
 * Play/pause button for remote playback. It flips the shared isPlayingPB flag and swaps the icon
 * only when the matching native call returns true.
 */
package com.milerix;

import android.view.View;

import com.gx_jetjat_ul.R;

class PlayPauseClickListener
    implements android.view.View.OnClickListener {
    final gxSelectUFOActivity activity;

    PlayPauseClickListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.noop();
        // While playing, continuePBPlay is the call made and the icon becomes play; otherwise
        // pausePBPlay is called and the icon becomes pause. A false result leaves both the flag
        // and the icon unchanged.
        if(gxSelectUFOActivity.isPlayingPB && gxSelectUFOActivity.continuePBPlay())
        {
            gxSelectUFOActivity.isPlayingPB = !gxSelectUFOActivity.isPlayingPB;
            activity.playPauseButton.setImageResource(R.drawable.btn_pb_play);
        } else
        if(!gxSelectUFOActivity.isPlayingPB && gxSelectUFOActivity.pausePBPlay())
        {
            gxSelectUFOActivity.isPlayingPB = !gxSelectUFOActivity.isPlayingPB;
            activity.playPauseButton.setImageResource(R.drawable.btn_pb_pause);
        }
    }
}
