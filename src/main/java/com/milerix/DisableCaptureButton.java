/*
 * Runnable that makes the capture button unclickable and shows the cameraen image. It reaches the
 * button through the static uiContext, not the stored activity.
 */
package com.milerix;

import com.gx_jetjat_ul.R;

class DisableCaptureButton implements Runnable {
    final gxSelectUFOActivity activity;

    DisableCaptureButton(gxSelectUFOActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ((gxSelectUFOActivity) gxSelectUFOActivity.uiContext).captureButton.setClickable(false);
        ((gxSelectUFOActivity) gxSelectUFOActivity.uiContext).captureButton.setImageResource(R.drawable.cameraen);
    }
}
