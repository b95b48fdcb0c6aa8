/*
 * Click listener that moves the instruction pager one page forward and stays on the last page.
 * With 4 pages and page 3 selected, the selection stays at 3.
 */
package com.milerix;

import android.view.View;

class NextPageClick implements View.OnClickListener {
    final InstructionActivity activity;

    NextPageClick(InstructionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int count = activity.pageSelector.getAdapter().getCount();
        int sel = activity.pageSelector.getSelectedItemPosition();
        activity.pageSelector.setSelection(sel + 1 < count ? sel + 1 : sel);
    }
}
