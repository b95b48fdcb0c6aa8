/*
 * Handler that, for any message it receives, turns off 360 mode on the manager's activity and
 * ignores the message's contents.
 */
package com.bellaRex;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
    final GXWiFiManager manager;

    RefreshHandler(GXWiFiManager g)
    {
        super();
        manager = g;
    }

    @Override
    public void handleMessage(Message message)
    {
        manager.activity.set360Mode(false);
    }
}
