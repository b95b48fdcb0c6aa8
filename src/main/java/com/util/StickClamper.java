package com.util;

import android.graphics.Point;

/**
 * Keeps a stick inside its circle: the distance of a touch from the stick centre, and the touch
 * pulled back onto the circle when it is outside.
 */
class StickClamper
{
    int clampDistance(int x, int y, int centerX, int centerY)
    {
        // Truncated toward zero: an offset of (3,4) gives 5, and an offset of (1,1) gives 1.
        return (int) Math.hypot(x - centerX, y - centerY);
    }

    /**
     * The point on the circle of the given radius around the centre, in the direction of (x, y).
     */
    Point clampPoint(int x, int y, int centerX, int centerY, int radius)
    {
        double distance = Math.hypot(x - centerX, y - centerY);
        // A touch on the centre has no direction and would divide by zero; the centre is returned.
        if(distance == 0)
            return new Point(centerX, centerY);
        // Points inside the circle are moved out onto it too. Centre (0,0), touch (30,40), radius
        // 10: distance 50 gives (6,8).
        return new Point(centerX + (int) ((x - centerX) * radius / distance),
                centerY + (int) ((y - centerY) * radius / distance));
    }
}
