/*
 * Runnable that clears the activity's actionBusy flag when run, for example when posted to a
 * handler.
 */
package com.milerix;

class ResetActionBusyRunnable
    implements Runnable {
    final gxSelectUFOActivity activity;

    ResetActionBusyRunnable(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.actionBusy = false;
    }
}
