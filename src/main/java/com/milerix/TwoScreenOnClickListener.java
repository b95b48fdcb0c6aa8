/*
 * Turns two-screen mode on. It hides the instruction views, shows the two-screen layout, sets the
 * flag on the activity and in the player, and sends rudder touches to twoScreenTouchListener.
 */
package com.milerix;

import android.view.View;
import android.view.ViewGroup;

import com.gx_jetjat_ul.R;

class TwoScreenOnClickListener
    implements android.view.View.OnClickListener {
    final gxSelectUFOActivity activity;

    TwoScreenOnClickListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.instructionsLayout.setVisibility(View.GONE);
        // The buttons_instructions view may not exist in the current layout, which is why it is
        // checked for null.
        view = (ViewGroup)activity.findViewById(R.id.buttons_instructions);
        if(view != null)
            view.setVisibility(View.GONE);
        // An odd viewMode is left as it is. An even one is advanced to odd with the controls
        // toggled, and twoScreenPending records this so turning the mode off advances it again.
        if(activity.viewMode % 2 == 1)
        {
            activity.twoScreenPending = false;
        } else
        {
            activity.viewMode = 1 + activity.viewMode;
            activity.toggleControlsVisibility();
            activity.twoScreenPending = true;
        }
        activity.twoScreenLayout.setVisibility(View.VISIBLE);
        activity.twoScreenEnabled = true;
        gxSelectUFOActivity.setTwoScreenPlay(true);
        activity.rudder.setOnTouchListener(activity.twoScreenTouchListener);
        // Backgrounds are swapped only if one is showing. The primary becomes INVISIBLE and
        // keeps its space.
        if(gxSelectUFOActivity.backgroundView.getVisibility() == View.VISIBLE || activity.secondaryBackgroundView.getVisibility() == View.VISIBLE)
        {
            gxSelectUFOActivity.backgroundView.setVisibility(View.INVISIBLE);
            activity.secondaryBackgroundView.setVisibility(View.VISIBLE);
        }
    }
}
