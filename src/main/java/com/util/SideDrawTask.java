/*
 * Clears slot 3's rectangle on the rudder's surface and, while touchstaus is 1, redraws its marker
 * centred on slot 3's zero point. The canvas is posted in finally whenever it was locked.
 */
package com.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

/**
 * Draws the slot 3 trim marker, which is offset vertically by pitchTrimValue.
 */
class SideDrawTask implements Runnable {
    final gx_Rudder rudder;

    SideDrawTask(gx_Rudder rudder) {
        this.rudder = rudder;
    }

    @Override
    public void run() {
        Canvas canvas = null;
        try {
            // Unlike ArcDrawTask, the lock covers exactly slot 3's min and max bounds, with no
            // bitmap margin.
            canvas = rudder.holder.lockCanvas(new Rect(rudder.minX[3],
                    rudder.minY[3], rudder.maxX[3], rudder.maxY[3]));
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//擦除
            rudder.mPaint.setColor(Color.CYAN);
            if (rudder.touchstaus == 1) {
                // For example, zero point y 300, height 60 and pitchTrimValue -15 give a top edge
                // of 255.
                canvas.drawBitmap(rudder.trimMdBitmap, rudder.iScreenZeroPointX[3] - rudder.iBitmapW[3] / 2,
                        rudder.iScreenZeroPointY[3] - rudder.iBitmapH[3] / 2 + rudder.pitchTrimValue,
                        rudder.mPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                rudder.holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
