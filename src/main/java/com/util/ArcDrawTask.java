/*
 * Redraws the slot 2 trim marker, shifted sideways by rollTrimValue, and may add the small slot 4
 * marker shifted by yawTrimValue. Positions, bitmaps, paint and holder all come from the shared
 * gx_Rudder.
 */
package com.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.configure.AppConfig;

class ArcDrawTask implements Runnable {
    final gx_Rudder rudder;

    ArcDrawTask(gx_Rudder rudder) {
        this.rudder = rudder;
    }

    @Override
    public void run() {
        Canvas canvas = null;
        try {
            // The lock spans x 0 to one bitmap width past maxX[2], and one bitmap height beyond
            // minY[2] and maxY[2].
            canvas = rudder.holder.lockCanvas(new Rect(0,
                    rudder.minY[2] - rudder.iBitmapH[2], rudder.maxX[2] + rudder.iBitmapW[2], rudder.maxY[2]
                            + rudder.iBitmapH[2]));
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//擦除
            rudder.mPaint.setColor(Color.CYAN);
            if (rudder.touchstaus == 1) {
                // Half the bitmap size is subtracted to centre it: zero point x 200, width 40 and
                // trim 10 give a left edge of 190.
                canvas.drawBitmap(rudder.trimBitmap, rudder.iScreenZeroPointX[2] - rudder.iBitmapW[2] / 2
                        + rudder.rollTrimValue, rudder.iScreenZeroPointY[2]
                                - rudder.iBitmapH[2] / 2, rudder.mPaint);
                if (AppConfig.model !="EXPLORATION_UFO" && AppConfig.model !="ABE_720P_UFO"   && AppConfig.model !="MINI_ORION") {
                    canvas.drawBitmap(rudder.trimBitmapSmall, rudder.iScreenZeroPointX[4] - rudder.iBitmapW[4] / 2
                            + rudder.yawTrimValue, rudder.iScreenZeroPointY[4]
                                    - rudder.iBitmapH[4] / 2, rudder.mPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                // The canvas is posted even after a drawing exception, so the surface is not left
                // locked.
                rudder.holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
