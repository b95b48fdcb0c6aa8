/*
 * Runnable that makes the activity's actionButton clickable again when run, for example when
 * posted to a handler.
 */
package com.milerix;

class EnableClickRunnable
    implements Runnable {
    final gxSelectUFOActivity activity;

    EnableClickRunnable(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.actionButton.setClickable(true);
    }
}
