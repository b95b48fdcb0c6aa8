/*
 * Thread started for a ConnectCheckTask that checks whether the phone is on the expected WiFi and
 * then either prepares the device link or reports the mismatch. On a match it clears the
 * activity's wifiError flag and runs per-device-type video and setup steps. For device types other
 * than 4 it also opens the serial link. It then records the SD status. On a mismatch it posts a
 * localized error text to the activity's toastHandler when showErrors is set, and otherwise only
 * sets wifiError.
 */
package com.bellaRex;

import android.os.Looper;
import android.os.Message;

import com.configure.AppConfig;
import com.configure.WiFiDeviceRecognition;
import com.milerix.MySharedPreferences;
import com.milerix.gxSelectUFOActivity;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;
import com.util.WiFiHandler;

class WifiConnectCheckThread extends Thread
{
    final ConnectCheckTask owner;

    WifiConnectCheckThread(ConnectCheckTask task)
    {
        super();
        owner = task;
    }

    @Override
    public void run()
    {
        // Attaches a looper to this thread; a second prepare on the same thread throws, so run
        // must execute only once per instance.
        Looper.prepare();
        boolean connected = owner.manager.wifiHelper.isConnected();
        // Because of short-circuit evaluation, matchConnection is only consulted when connected;
        // being disconnected counts as wrong WiFi.
        boolean wrongWifi = !connected || !owner.manager.wifiHelper.matchConnection(null);
        if(!wrongWifi)
        {
            owner.manager.activity.wifiError = false;
            if(AppConfig.deviceType == "CX_10WIFI" || AppConfig.deviceType == "JET_JAT_ULTRA")
            {
                int orientation = gxSelectUFOActivity.getVideoOrientation(gxSelectUFOActivity.userID);
                if(orientation == 3)
                    gxSelectUFOActivity.reversalVideoCasually(gxSelectUFOActivity.userID);
            }
            if(AppConfig.deviceType == "SJ_RC")
            {
                Message message = Message.obtain();
                message.arg1 = 1;
                owner.manager.uiHandler.sendMessage(message);
            }
            if(WiFiDeviceRecognition.getCurrentDevType() != 4)
            {
                owner.manager.wifiHelper.openSerial(null);
                // Clearing stopped lets a PollingThread, whose loop runs only while stopped is
                // false, keep polling.
                owner.manager.stopped = false;
                owner.manager.prepareSd();
            }
            if(GXWiFiManager.deviceName.toLowerCase().contains("mdl"))
            {
                MySharedPreferences preferences = new MySharedPreferences(owner.manager.activity);
                // The stored flag limits this reversal to the first connection that finds the flag
                // unset.
                if(!preferences.hasReversedVideo())
                {
                    gxSelectUFOActivity.reversalVideo(gxSelectUFOActivity.userID);
                    preferences.markReversedVideo();
                }
            }
            if(WiFiDeviceRecognition.getCurrentDevType() == 5)
                try
                {
                    Thread.sleep(500L);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }
            // The SD status is read last, after the optional 500 ms wait for device type 5.
            WiFiHandler.setInitSDStatus(owner.manager.wifiHelper.getSdStatus());
        } else
        //// 未连接到指定WiFi
        if(owner.manager.activity.showErrors)
        {
            String errorText = StringsFollowLanguage.getString(R.string.connect_wrong_wifi);
            Message errorMessage = Message.obtain();
            errorMessage.obj = errorText;
            owner.manager.activity.toastHandler.sendMessage(errorMessage);
        } else
        {
            owner.manager.activity.wifiError = true;
        }
    }
}
