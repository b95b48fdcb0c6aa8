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
        // Only a VISIBLE layout is hidden as GONE; INVISIBLE or GONE becomes VISIBLE.
        if(activity.twoScreenLayout.getVisibility() == View.VISIBLE)
            activity.twoScreenLayout.setVisibility(View.GONE);
        else
            activity.twoScreenLayout.setVisibility(View.VISIBLE);
    }
}
