package com.milerix;

import android.view.View;

class ToggleVisibilityClickListener
    implements android.view.View.OnClickListener
{
    final gxSelectUFOActivity activity;

    ToggleVisibilityClickListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // Only a VISIBLE (0) layout is hidden as GONE; INVISIBLE or GONE becomes VISIBLE.
        if(activity.twoScreenLayout.getVisibility() == 0)
            activity.twoScreenLayout.setVisibility(8);
        else
            activity.twoScreenLayout.setVisibility(0);
    }
}
