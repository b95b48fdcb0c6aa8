/*
 * Touch listener that shows the overlay view when it is hidden or gone and hides it when it is
 * visible.
 */
package com.milerix;

import android.view.MotionEvent;
import android.view.View;

class ToggleViewOnTouch implements View.OnTouchListener {
    final gxSelectUFOActivity activity;

    ToggleViewOnTouch(gxSelectUFOActivity activity) {
        this.activity = activity;
    }

    /**
     * Acting on ACTION_UP only, the overlay toggles once per tap.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.overlayView.getVisibility() == View.VISIBLE) {
                activity.overlayView.setVisibility(View.GONE);
            } else {
                activity.overlayView.setVisibility(View.VISIBLE);
            }
        }
        // Returning false leaves the event unconsumed, so other handling of the same touch still
        // runs.
        return false;
    }
}
