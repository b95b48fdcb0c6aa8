/*
 * Runnable that makes the activity's actionButton clickable again when run, for example when
 * posted to a handler.
 */
package com.milerix;

class EnableButtonRunnable
    implements Runnable {
    final gxSelectUFOActivity activity;

    EnableButtonRunnable(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.actionButton.setClickable(true);
    }
}
