/*
 * Wraps one MediaPlayer created from a sound resource and plays that sound from the start on each
 * play call.
 */
package com.telrero.media;

import android.content.Context;
import android.media.MediaPlayer;

import com.gx_jetjat_ul.R;

public class Media
{

    public Media(Context context)
    {
        player = MediaPlayer.create(context, R.drawable.shutter);
    }

	public Media(Context context,int resId){
        player = MediaPlayer.create(context, resId);
	}
	
    public void play()
    {
        try
        {
            // MediaPlayer.create returns null when the player cannot be created, and play then
            // does nothing.
            if(player == null)
                return;
            // A sound that is still playing is rewound to 0, so a quick second call restarts it
            // instead of being ignored.
            if(player.isPlaying())
            {
                player.seekTo(0);
                player.start();
            } else
            {
                player.start();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private MediaPlayer player;
}
