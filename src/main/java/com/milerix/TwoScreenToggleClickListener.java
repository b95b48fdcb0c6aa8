/*
 * Flips two-screen mode on each click and passes the new state to the player. It swaps the button
 * icon and the shared background image to match, but leaves visibility, the rudder listener and
 * viewMode alone.
 */
package com.milerix;

import android.view.View;

import com.gx_jetjat_ul.R;

class TwoScreenToggleClickListener
    implements android.view.View.OnClickListener {
    final gxSelectUFOActivity activity;

    TwoScreenToggleClickListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.twoScreenEnabled = !activity.twoScreenEnabled;
        gxSelectUFOActivity.setTwoScreenPlay(activity.twoScreenEnabled);
        if(activity.twoScreenEnabled)
        {
            activity.twoScreenButton.setImageResource(R.drawable.two_screenen);
            gxSelectUFOActivity.backgroundView.setImageResource(R.drawable.background_two_screen);
        } else
        {
            activity.twoScreenButton.setImageResource(R.drawable.two_screen);
            gxSelectUFOActivity.backgroundView.setImageResource(R.drawable.background);
        }
    }
}
