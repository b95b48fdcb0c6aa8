/*
 * Click listener that moves the instruction pager one page back, clamped at 0. From page 0 the
 * selection stays at 0.
 */
package com.milerix;

import android.view.View;

class PrevPageClick implements View.OnClickListener {
    final InstructionActivity activity;

    PrevPageClick(InstructionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int current = activity.pageSelector.getSelectedItemPosition();
        activity.pageSelector.setSelection(current - 1 < 0 ? 0 : current - 1);
    }
}
