/*
 * Worker thread whose only job is to post a HomeInitTask to the home activity's handler, so that
 * task runs on the handler's thread.
 */
package com.milerix;

class HomeInitThread extends Thread {
    final HomeActivity activity;

    HomeInitThread(HomeActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        super.run();
        activity.handler.post(new HomeInitTask(this));
    }
}
