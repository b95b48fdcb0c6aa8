package com.milerix;

import android.view.View;

import com.gx_jetjat_ul.R;

class ResetVideoIcon implements Runnable {
    final gxSelectUFOActivity activity;

    ResetVideoIcon(gxSelectUFOActivity activity) {
        this.activity = activity;
    }

    /**
     * The status view goes GONE, so it also gives up its layout space.
     */
    public void run() {
        ((gxSelectUFOActivity) gxSelectUFOActivity.uiContext).videoIcon.setImageResource(R.drawable.videodis);
        ((gxSelectUFOActivity) gxSelectUFOActivity.uiContext).videoStatus.setVisibility(View.GONE);
    }
}
