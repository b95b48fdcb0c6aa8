package com.milerix;

class ResetActionBusyRunnable2
    implements Runnable
{
    final gxSelectUFOActivity activity;

    ResetActionBusyRunnable2(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Clears actionBusy; nothing else is reset.
        activity.actionBusy = false;
    }
}
