package com.bellaRex;

/**
 * The connection check of one GXWiFiManager.refresh(): WifiConnectCheckThread runs it through
 * this holder's manager.
 */
class ConnectCheckTask
{
    /**
     * The manager whose refresh() made this task; never reassigned.
     */
    final GXWiFiManager manager;

    ConnectCheckTask(GXWiFiManager g)
    {
        manager = g;
    }
}
