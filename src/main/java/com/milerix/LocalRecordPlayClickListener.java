/*
 * Play/pause button for local record playback. Each click alternates between restarting and
 * pausing playback through static activity calls, and swaps the button icon to match.
 */
package com.milerix;

import android.view.View;
import android.widget.ImageView;

import com.gx_jetjat_ul.R;

class LocalRecordPlayClickListener
    implements android.view.View.OnClickListener
{
    final gxSelectUFOActivity activity;
    private final ImageView icon;
    /**
     * Starts as false, so the first click pauses playback and shows the play icon. The second
     * click restarts it and shows the pause icon.
     */
    boolean playing;

    LocalRecordPlayClickListener(gxSelectUFOActivity activity, ImageView icon)
    {
        this.activity = activity;
        playing = false;
        this.icon = icon;
    }

    public void onClick(View view)
    {
        if(playing)
        {
            gxSelectUFOActivity.restartLocalRecordPlayANYKA();
            icon.setImageResource(R.drawable.btn_pb_pause);
        } else
        {
            gxSelectUFOActivity.pauseLocalRecordPlayANYKA();
            icon.setImageResource(R.drawable.btn_pb_play);
        }
        playing = !playing;
    }
}
