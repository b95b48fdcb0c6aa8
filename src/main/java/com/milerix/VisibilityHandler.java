/*
 * Shows or hides the top and bottom control bars together, according to a Boolean carried in the
 * message's obj.
 */
package com.milerix;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VisibilityHandler extends Handler
{
    final gxSelectUFOActivity activity;

    VisibilityHandler(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        // obj must be a non-null Boolean for the unboxing to work. Hiding uses INVISIBLE, so the
        // bars keep their space in the layout.
        if((Boolean)message.obj)
        {
            activity.topControls.setVisibility(View.VISIBLE);
            activity.bottomControls.setVisibility(View.VISIBLE);
        } else
        {
            activity.topControls.setVisibility(View.INVISIBLE);
            activity.bottomControls.setVisibility(View.INVISIBLE);
        }
    }
}
