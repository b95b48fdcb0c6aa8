/*
 * Runnable that clears the activity's secondActionBusy flag when run, for example when posted to a
 * handler.
 */
package com.milerix;

class ResetSecondActionBusyRunnable
    implements Runnable {
    final gxSelectUFOActivity activity;

    ResetSecondActionBusyRunnable(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.secondActionBusy = false;
    }
}
