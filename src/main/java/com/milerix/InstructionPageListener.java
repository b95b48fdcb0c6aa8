/*
 * Page-switch listener for the instruction pager that shows or hides the previous and next buttons
 * when the pager reaches either end of the page list.
 */
package com.milerix;

import android.view.View;

import org.taptwo.android.widget.ViewFlow;

class InstructionPageListener implements ViewFlow.ViewSwitchListener {
    final InstructionActivity activity;

    InstructionPageListener(InstructionActivity activity) {
        this.activity = activity;
    }

    public void onSwitched(View view, int position) {
        int count = activity.pageSelector.getAdapter().getCount();
        if (position == 0) {
            activity.prevButton.setVisibility(View.GONE);
        }
        // With 2 pages, position 0 matches both this check and the first one, so prev hides and
        // next shows.
        if (position == count - 2) {
            activity.nextButton.setVisibility(View.VISIBLE);
        }
        if (position == count - 1) {
            activity.nextButton.setVisibility(View.GONE);
        }
        if (position == 1) {
            activity.prevButton.setVisibility(View.VISIBLE);
        }
    }
}
