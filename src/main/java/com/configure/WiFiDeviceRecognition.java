package com.configure;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * Tells the device family from the Wi-Fi network the phone is on: the gateway the phone reports
 * and, for the 172.16.10.x network, the SSID. It only compares addresses; nothing is sent.
 * The Context comes from init(Context), which GXWiFiManager's constructor calls with the control
 * screen (screens that ask earlier call it with their own Context); without it the answer is 0.
 */
public class WiFiDeviceRecognition
{
    private static Context appContext = null;

    public static void init(Context context)
    {
        // The application context is kept, so this static field does not hold on to the screen
        // that called init.
        appContext = context.getApplicationContext();
    }

    /**
     * 0 none, 1 W60 (gateway 172.16.10.1), 3 BW (172.16.10.1 and an SSID with BW in it),
     * 2 W90 (172.17.10.1), 4 MJX (192.168.1.1).
     */
    public static int getCurrentDevType()
    {
        if(appContext == null)
            return 0;
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        // No DHCP lease means the phone is on no network.
        if(dhcp == null)
            return 0;
        String gateway = Formatter.formatIpAddress(dhcp.gateway);
        // The SSID may come quoted; contains below works either way.
        String ssid = wifiManager.getConnectionInfo().getSSID();
        if(gateway.equals("172.16.10.1"))
        {
            if(ssid != null && ssid.contains("BW"))
                return 3;
            return 1;
        }
        if(gateway.equals("172.17.10.1"))
            return 2;
        if(gateway.equals("192.168.1.1"))
            return 4;
        return 0;
    }
}
