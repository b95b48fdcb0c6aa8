package com.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

/**
 * Redraws both sticks about every 20 ms until surfaceGone is set.
 */
class RudderDrawThread extends Thread {

    final gx_Rudder rudder;

    RudderDrawThread(gx_Rudder rudder) {
        this.rudder = rudder;
    }

    @Override
    public void run() {
        Canvas canvas = null;
        Paint mPaint = new Paint();
        // Only this thread should draw both sticks, so it alone locks that region of the surface.
        while (!rudder.surfaceGone) {
            //唯一绘制进程
            try {
                // Handmode swaps which index gives the left and right edges of the locked
                // rectangle; both sticks are inside it in either mode.
                if (rudder.Handmode == 0) {
                    canvas = rudder.holder
                            .lockCanvas(new Rect(rudder.minX[0], rudder.minY[0],
                                    rudder.maxX[1], rudder.maxY[1]));
                } else {
                    canvas = rudder.holder
                            .lockCanvas(new Rect(rudder.minX[1], rudder.minY[0],
                                    rudder.maxX[0], rudder.maxY[1]));
                }
                // The region is cleared before drawing, so when touchstaus is not 1 the sticks
                // disappear rather than freeze.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//擦除
                mPaint.setColor(Color.CYAN);
                if (rudder.touchstaus == 1) {//禁止时什么也不画
                    // iX and iY are the bitmap centres, so half the width and height
                    // is taken off. Stick 0 uses the scaled bitmap.
                    canvas.drawBitmap(rudder.buttonBitmapScaled, rudder.iX[0] - rudder.iBitmapW[0] / 2,
                            rudder.iY[0] - rudder.iBitmapH[0] / 2, mPaint);
                    canvas.drawBitmap(rudder.buttonBitmap, rudder.iX[1] - rudder.iBitmapW[1] / 2,
                            rudder.iY[1] - rudder.iBitmapH[1] / 2, mPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Unlock only when the lock succeeded; lockCanvas can return null.
                if (canvas != null) {
                    rudder.holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    } // run
}
