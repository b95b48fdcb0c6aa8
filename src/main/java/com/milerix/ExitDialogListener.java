/*
 * Exit confirmation handler that releases the activity's WiFi manager, finishes the activity and
 * then kills the app's own process.
 */
package com.milerix;

import android.content.DialogInterface;

class ExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final gxSelectUFOActivity activity;

    ExitDialogListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.wifiManager.release();
        activity.finish();
        // This must come last, because killing the process ends everything that would run after
        // it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
