/*
 * Creates the activity's Media object from the application context only when none exists, so
 * repeated runs keep the first instance.
 */
package com.milerix;

import com.telrero.media.Media;

class MediaInitRunnable
    implements Runnable {
    final gxSelectUFOActivity activity;

    MediaInitRunnable(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.media == null)
            activity.media = new Media(activity.getApplicationContext());
    }
}
