package com.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import com.configure.AppConfig;

/**
 * Draws the trim markers once, for slots 2 and 4.
 */
class ArcDrawTask implements Runnable {
    final gx_Rudder rudder;

    ArcDrawTask(gx_Rudder rudder) {
        this.rudder = rudder;
    }

    @Override
    public void run() {
        Canvas canvas = null;
        try {
            // The locked rectangle runs from x = 0, with one bitmap height and width of padding
            // beyond slot 2, so the offset marker stays inside it.
            canvas = rudder.surfaceHolder.lockCanvas(new Rect(0,
                    rudder.minY[2] - rudder.bitmapHeights[2], rudder.maxX[2] + rudder.bitmapWidths[2], rudder.maxY[2]
                            + rudder.bitmapHeights[2]));
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//擦除
            rudder.paint.setColor(Color.CYAN);
            if (rudder.touchEnabled == 1) {
                canvas.drawBitmap(rudder.trimBitmap, rudder.centerX[2] - rudder.bitmapWidths[2] / 2
                        + rudder.rollTrimDelta, rudder.centerY[2]
                                - rudder.bitmapHeights[2] / 2, rudder.paint);
                // Compares references with !=, so this holds only for the same String instance,
                // such as identical literals.
                if (AppConfig.model !="EXPLORATION_UFO" && AppConfig.model !="ABE_720P_UFO"   && AppConfig.model !="MINI_ORION") {
                    canvas.drawBitmap(rudder.trimBitmapSmall, rudder.centerX[4] - rudder.bitmapWidths[4] / 2
                            + rudder.yawTrimDelta, rudder.centerY[4]
                                    - rudder.bitmapHeights[4] / 2, rudder.paint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                rudder.surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
