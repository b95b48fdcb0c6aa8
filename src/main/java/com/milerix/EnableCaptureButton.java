/*
 * Runnable that makes the capture button clickable again and restores the photo_selector image.
 * The button is reached through the static uiContext, not the stored activity.
 */
package com.milerix;

import com.gx_jetjat_ul.R;

class EnableCaptureButton implements Runnable {
    final gxSelectUFOActivity activity;

    EnableCaptureButton(gxSelectUFOActivity activity) {
        this.activity = activity;
    }

    public void run() {
        ((gxSelectUFOActivity) gxSelectUFOActivity.uiContext).captureButton.setClickable(true);
        ((gxSelectUFOActivity) gxSelectUFOActivity.uiContext).captureButton.setImageResource(R.drawable.photo_selector);
    }
}
