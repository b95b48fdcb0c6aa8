/*
 * Logs the current SSID and calls the activity's showScreen when there is no WiFi manager or the
 * manager reports an empty connected SSID.
 */
package com.milerix;

import android.util.Log;

import com.bellaRex.GXWiFiManager;

class WifiStatusRunnable
    implements Runnable
{
    final gxSelectUFOActivity activity;

    WifiStatusRunnable(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        Log.e("", (new StringBuilder("gxSelectUFOActivity handler ")).append(GXWiFiManager.currentSsid).toString());
        // The null check comes first, so getConnectedSsid is only called on a manager that exists.
        if(activity.wifiManager == null || activity.wifiManager.getConnectedSsid().equals(""))
            activity.showScreen();
    }
}
