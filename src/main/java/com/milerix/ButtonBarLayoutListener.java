/*
 * Runs once the instructions layout has been measured. It passes that layout's bottom edge to the
 * rudder as its top offset and recomputes the joystick bounds. For one model it also hands the
 * measured height to setScreenTrimAttribute.
 */
package com.milerix;

import com.configure.AppConfig;

class ButtonBarLayoutListener
    implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
    final gxSelectUFOActivity activity;

    ButtonBarLayoutListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onGlobalLayout()
    {
        // The listener removes itself first, so this work happens only on the first layout pass.
        activity.instructionsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int measuredHeight = activity.instructionsLayout.getMeasuredHeight();
        int bottom = activity.instructionsLayout.getBottom();
        activity.rudder.setTopOffset(bottom);
        activity.layoutJoystickBounds();
        if(AppConfig.model == "RASTAR_WIFIUFO")
            activity.setScreenTrimAttribute(measuredHeight);
    }
}
