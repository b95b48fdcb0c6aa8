package com.milerix;

import com.gx_jetjat_ul.R;

class ResetVideoIcon implements Runnable {
    final gxSelectUFOActivity activity;

    ResetVideoIcon(gxSelectUFOActivity activity) {
        this.activity = activity;
    }

    /**
     * Visibility 8 is View.GONE, so the status view also gives up its layout space.
     */
    public void run() {
        ((gxSelectUFOActivity) gxSelectUFOActivity.uiContext).videoIcon.setImageResource(R.drawable.videodis);
        ((gxSelectUFOActivity) gxSelectUFOActivity.uiContext).videoStatus.setVisibility(8);
    }
}
