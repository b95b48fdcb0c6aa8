/*
 * Thread that repeatedly sleeps and then asks the manager for device state using
 * manager.pollState, until manager.stopped becomes true; while manager.paused is set it keeps
 * sleeping but skips the request.
 */
package com.bellaRex;

import com.configure.AppConfig;

class PollingThread extends Thread
{
    final GXWiFiManager manager;

    PollingThread(GXWiFiManager g)
    {
        super();
        manager = g;
    }

    @Override
    public void run()
    {
        while(!manager.stopped)
            try
            {
                long l;
                // The six listed device types poll every 30 ms; any other type polls every 50 ms.
                if(AppConfig.deviceType != "LS_UFO" && AppConfig.deviceType != "BP_TECH" && AppConfig.deviceType != "JJRC_UFO" && AppConfig.deviceType != "QIMMIQ" && AppConfig.deviceType != "HYBRID" && AppConfig.deviceType != "HIMOTO")
                   l =   50L;
                else
                   l = 30L;
                Thread.sleep(l);
                if(!manager.paused)
                    manager.getDeviceState(manager.pollState);
            }
            catch(InterruptedException e)
            {
                // An interrupt is only logged; the loop goes on until stopped is set.
                e.printStackTrace();
            }

    }
}
