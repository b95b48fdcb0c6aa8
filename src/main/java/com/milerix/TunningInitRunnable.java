/*
 * Runs the activity's pushSettings and logs how many milliseconds it took, measured by the wall
 * clock before and after the call.
 */
package com.milerix;

import android.util.Log;

class TunningInitRunnable
    implements Runnable
{
    final gxSelectUFOActivity activity;

    TunningInitRunnable(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        long startTime = System.currentTimeMillis();
        activity.pushSettings();
        Log.e("", (new StringBuilder("initTunningParameter takes ")).append(System.currentTimeMillis() - startTime).append("ms").toString());
    }
}
