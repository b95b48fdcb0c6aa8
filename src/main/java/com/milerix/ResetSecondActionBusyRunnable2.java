package com.milerix;

class ResetSecondActionBusyRunnable2
    implements Runnable
{
    final gxSelectUFOActivity activity;

    ResetSecondActionBusyRunnable2(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // Clears secondActionBusy; nothing else is reset.
        activity.secondActionBusy = false;
    }
}
