package com.milerix;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class LayoutToggleTouchListener
    implements android.view.View.OnTouchListener
{
    final gxSelectUFOActivity activity;
    private final RelativeLayout layout;

    LayoutToggleTouchListener(gxSelectUFOActivity activity, RelativeLayout layout)
    {
        this.activity = activity;
        this.layout = layout;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        // Toggles on ACTION_UP only. A VISIBLE layout goes GONE, and INVISIBLE or GONE becomes
        // VISIBLE. Every touch event is consumed.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(layout.getVisibility() == View.VISIBLE)
                layout.setVisibility(View.GONE);
            else
                layout.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
