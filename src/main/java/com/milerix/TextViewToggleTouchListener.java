package com.milerix;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class TextViewToggleTouchListener
    implements android.view.View.OnTouchListener
{
    final gxSelectUFOActivity activity;
    private final TextView label;

    TextViewToggleTouchListener(gxSelectUFOActivity activity, TextView label)
    {
        this.activity = activity;
        this.label = label;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        // Toggles on ACTION_UP only. A VISIBLE label goes GONE, and INVISIBLE or GONE becomes
        // VISIBLE. Every touch event is consumed.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(label.getVisibility() == View.VISIBLE)
                label.setVisibility(View.GONE);
            else
                label.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
