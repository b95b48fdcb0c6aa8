/*
 * Turns two-screen mode off. It detaches the rudder's touch listener, clears the flag on the
 * activity and in the player, hides the two-screen layout and shows the instruction views again.
 */
package com.milerix;

import android.view.View;
import android.view.ViewGroup;

import com.gx_jetjat_ul.R;

class TwoScreenOffClickListener
    implements android.view.View.OnClickListener {
    final gxSelectUFOActivity activity;

    TwoScreenOffClickListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.rudder.setOnTouchListener(null);
        activity.twoScreenEnabled = false;
        gxSelectUFOActivity.setTwoScreenPlay(false);
        activity.twoScreenLayout.setVisibility(View.GONE);
        // When turning the mode on advanced viewMode, twoScreenPending is set. This advances
        // viewMode once more and calls toggleControlsVisibility again: 2 became 3 on enable, and
        // becomes 4 here.
        if(activity.twoScreenPending)
        {
            activity.twoScreenPending = false;
            activity.viewMode = 1 + activity.viewMode;
            activity.toggleControlsVisibility();
        }
        view = (ViewGroup)activity.findViewById(R.id.buttons_instructions);
        if(view != null)
            view.setVisibility(View.VISIBLE);
        activity.instructionsLayout.setVisibility(View.VISIBLE);
        // If either background is showing, the primary is shown and the secondary is made
        // INVISIBLE, the reverse of the swap made on enable.
        if(gxSelectUFOActivity.backgroundView.getVisibility() == View.VISIBLE || activity.secondaryBackgroundView.getVisibility() == View.VISIBLE)
        {
            gxSelectUFOActivity.backgroundView.setVisibility(View.VISIBLE);
            activity.secondaryBackgroundView.setVisibility(View.INVISIBLE);
        }
    }
}
