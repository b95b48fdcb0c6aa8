package com.milerix;

import android.view.MotionEvent;
import android.view.View;

class ToggleViewOnTouch implements View.OnTouchListener {
    final gxSelectUFOActivity activity;

    ToggleViewOnTouch(gxSelectUFOActivity activity) {
        this.activity = activity;
    }

    /**
     * Action 1 is ACTION_UP, so the overlay toggles once per tap; visibility 0 is VISIBLE, 8 is
     * GONE.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 1) {
            if (activity.overlayView.getVisibility() == 0) {
                activity.overlayView.setVisibility(8);
            } else {
                activity.overlayView.setVisibility(0);
            }
        }
        // Returning false leaves the event unconsumed for other handlers.
        return false;
    }
}
