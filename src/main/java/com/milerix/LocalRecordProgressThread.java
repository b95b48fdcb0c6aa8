/*
 * Polls local record playback progress every 100 ms and sends each reading to the activity's
 * messageHandler in arg1. The thread ends after sending a reading of 100 or more.
 */
package com.milerix;

import android.os.Message;

class LocalRecordProgressThread extends Thread
{
    final gxSelectUFOActivity activity;

    LocalRecordProgressThread(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        while(true)
        {
            Message message = Message.obtain();
            message.arg1 = gxSelectUFOActivity.getLocalRecordProgressANYKA();
            // A reading at or past 100 is still sent before the thread returns, so the handler
            // always receives the final value.
            if(message.arg1 >= 100)
            {
                activity.messageHandler.sendMessage(message);
                return;
            }
            activity.messageHandler.sendMessage(message);
            try
            {
                Thread.sleep(100L);
            }
            catch(InterruptedException e)
            {
                // An interrupt is only printed and the loop keeps polling, so interrupting this
                // thread does not stop it.
                e.printStackTrace();
            }
        }
    }
}
