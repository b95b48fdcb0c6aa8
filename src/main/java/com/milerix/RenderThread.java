/*
 * Endless thread that runs about every 30 ms while the activity is not paused. Each pass locks the
 * surface canvas, draws the current frame bitmap scaled to frameWidth by frameHeight, and posts
 * the canvas back.
 */
package com.milerix;

import android.graphics.Paint;
import android.graphics.Rect;

class RenderThread extends Thread {
    final gxSelectUFOActivity activity;

    RenderThread(gxSelectUFOActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while (true) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!activity.paused) {
                activity.canvas = gxSelectUFOActivity.surfaceView.getHolder().lockCanvas();
                activity.paint = new Paint();
                // Drawing is skipped while no canvas is available or no frame has arrived yet, but
                // a canvas that was locked is still posted.
                if (!(activity.canvas == null || activity.frameBitmap == null)) {
                    activity.canvas.drawBitmap(activity.frameBitmap, null, new Rect(0, 0, activity.frameWidth, activity.frameHeight), activity.paint);
                }
                if (activity.canvas != null) {
                    gxSelectUFOActivity.surfaceView.getHolder().unlockCanvasAndPost(activity.canvas);
                }
            }
        }
    }
}
