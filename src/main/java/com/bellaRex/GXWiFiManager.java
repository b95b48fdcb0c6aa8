package com.bellaRex;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.format.Formatter;

import com.configure.WiFiDeviceRecognition;
import com.milerix.gxSelectUFOActivity;
import com.util.BWHandler;
import com.util.MJXHandler;
import com.util.W60Handler;
import com.util.W90Handler;
import com.util.WiFiHandler;
import com.util.gx_Rudder;

import java.net.DatagramSocket;

/**
 * The control screen's connection to the drone: reads the phone's Wi-Fi, picks the handler of the
 * device family, checks the connection (WifiConnectCheckThread) and then sends the control frame
 * every 30/50 ms (PollingThread) until released.
 */
public class GXWiFiManager
{
    /** Where ConflictDetectThread broadcasts this phone's address; runs and tests set 127.0.0.1. */
    public static String broadcastAddress = "192.168.4.255";
    /** The MJX camera's stream server; runs and tests set their loopback server. */
    public static String mjxServer = "192.168.1.1";
    public static int mjxPort = 80;
    /** The SSID of the network at the last refresh(). */
    public static String deviceName = "";
    /**
     * Set together with deviceName in refresh(), to the same value.
     */
    public static String currentSsid = "";

    final gxSelectUFOActivity activity;
    private final WifiManager wifiManager;
    boolean timeOverflowed = false;
    boolean conflicting = false;
    /** Polling runs while this is false: WifiConnectCheckThread clears it once connected. */
    boolean stopped = true;
    boolean paused = false;
    /** The control frame getDeviceState fills and sends. */
    byte[] pollState = new byte[9];
    Handler uiHandler;
    public WiFiHandler wifiHelper = null;
    private PollingThread pollingThread = null;
    /** ConflictDetectThread's socket; release() closes it, which ends the thread. */
    DatagramSocket conflictSocket = null;

    public GXWiFiManager(gxSelectUFOActivity activity)
    {
        this.activity = activity;
        WiFiDeviceRecognition.init(activity);
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        uiHandler = new RefreshHandler(this);
    }

    /**
     * This phone's address on the Wi-Fi network.
     */
    String localAddress()
    {
        return Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
    }

    /**
     * The SSID the phone is connected to, without quotes; "" when none.
     */
    public String getConnectedSsid()
    {
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // UNKNOWN_SSID comes back when there is no network or the SSID may not be read.
        if(ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID))
            return "";
        // Length over 1 so a lone quote is not taken as both ends; "\"abc\"" gives abc.
        if(ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\""))
            ssid = ssid.substring(1, ssid.length() - 1);
        return ssid;
    }

    /**
     * WifiManager's WIFI_STATE_* value.
     */
    public int getWifiState()
    {
        return wifiManager.getWifiState();
    }

    /**
     * Reads the Wi-Fi, picks the handler of the network's device family and starts the connection
     * check. No recognised network gets the W60 handler, whose login then fails and reports the
     * wrong Wi-Fi.
     */
    public void refresh()
    {
        // Stops the current polling loop before wifiHelper is replaced; the check clears it again
        // once connected.
        stopped = true;
        currentSsid = getConnectedSsid();
        deviceName = currentSsid;
        // Type 0 (no network, or init not yet called) and type 1 both reach the default branch.
        switch(WiFiDeviceRecognition.getCurrentDevType())
        {
        case 2:
            wifiHelper = new W90Handler(activity, 2);
            break;

        case 3:
            wifiHelper = new BWHandler(activity, 3);
            break;

        case 4:
            wifiHelper = new MJXHandler(activity, 4);
            break;

        default:
            wifiHelper = new W60Handler(activity, 1);
            break;
        }
        new WifiConnectCheckThread(new ConnectCheckTask(this)).start();
    }

    /**
     * Called by WifiConnectCheckThread once the serial link is open and stopped is cleared, before
     * the SD state is read: starts the control loop and the conflict detection, unless the loop
     * is still running.
     */
    void prepareSd()
    {
        // Repeated checks must not start a second loop; the conflict detection starts only with a
        // new loop.
        if(pollingThread == null || !pollingThread.isAlive())
        {
            pollingThread = new PollingThread(this);
            pollingThread.start();
            new ConflictDetectThread(this).start();
        }
    }

    /**
     * Fills the control frame from the sticks and the flags the buttons set and sends it on the
     * serial link: 0x66, roll, pitch, lift, yaw, trims, flags, xor of bytes 1..6, 0x99.
     * Flags: 0x01 flying, 0x02 land, 0x04 stop, 0x08 calibration, 0x10 turn round, 0x20 360 mode,
     * 0x40 a flip (read once).
     */
    void getDeviceState(byte[] frame)
    {
        // Each (byte) cast keeps only the low 8 bits of the channel value.
        gx_Rudder rudder = activity.rudder;
        // The sticks change their channels under the same lock.
        synchronized(activity.Screen)
        {
            frame[0] = (byte) 0x66;
            frame[1] = (byte) rudder.rollChannel;
            frame[2] = (byte) rudder.pitchChannel;
            frame[3] = (byte) rudder.liftChannel;
            frame[4] = (byte) rudder.yawChannel;
            frame[5] = rudder.byTrims;
            int flags = 0;
            if(activity.flying)
                flags |= 0x01;
            if(activity.landFlag)
                flags |= 0x02;
            if(activity.stopFlag)
                flags |= 0x04;
            if(activity.calibrationFlag)
                flags |= 0x08;
            if(activity.turnRoundFlag)
                flags |= 0x10;
            if(activity.isRollEnabled())
                flags |= 0x20;
            // || stops at the first true getter, so the others are not called for this frame.
            if(rudder.getLeftRoll() || rudder.getRightRoll() || rudder.getFrontRoll() || rudder.getBackRoll())
                flags |= 0x40;
            frame[6] = (byte) flags;
        }
        // Bytes 1..6 = 0x80, 0x80, 0x00, 0x80, 0x00, 0x01 give 0x81. Computed from the copied
        // bytes, so it needs no lock.
        frame[7] = (byte) (frame[1] ^ frame[2] ^ frame[3] ^ frame[4] ^ frame[5] ^ frame[6]);
        frame[8] = (byte) 0x99;
        // Sent outside the lock, so the sticks are not held up while the frame goes out.
        wifiHelper.sendSerial(frame);
    }

    /**
     * Renames the drone's access point through the device (it appends its own suffix; the name
     * takes effect after a power cycle). The device answers 0 done, -2 name refused, else failed
     * (no session); the result is toasted on the UI thread.
     */
    public void setApName(final String name)
    {
        // Runs off the calling thread; every result reaches the UI only through uiHandler.
        new Thread() {
            public void run()
            {
                // After release() userID is 0, which falls into the last branch.
                int result = gxSelectUFOActivity.setApName(gxSelectUFOActivity.userID, name);
                if(result == 0)
                    uiHandler.post(new ApNameSuccessToast(GXWiFiManager.this, name));
                else if(result == -2)
                    uiHandler.post(new ApNameFailShortToast(GXWiFiManager.this));
                else
                    uiHandler.post(new ApNameFailLongToast(GXWiFiManager.this));
            }
        }.start();
    }

    /**
     * Moves the drone's access point to another Wi-Fi channel (after a power cycle); the result is
     * toasted on the UI thread.
     */
    public void setWiFiChannel(final int channel)
    {
        new Thread() {
            public void run()
            {
                if(gxSelectUFOActivity.setWiFiChannel(gxSelectUFOActivity.userID, channel))
                    uiHandler.post(new ChannelChangeSuccessToast(GXWiFiManager.this, channel));
                else
                    uiHandler.post(new ChannelChangeFailToast(GXWiFiManager.this));
            }
        }.start();
    }

    /**
     * Stops polling and the conflict detection, releases the device (serial link, video, SDK)
     * and logs out.
     */
    public void release()
    {
        stopped = true;
        // Closing the socket is what ends ConflictDetectThread.
        if(conflictSocket != null)
            conflictSocket.close();
        if(wifiHelper != null)
        {
            // The device is released before the session is logged out.
            wifiHelper.release(null);
            wifiHelper.logout();
        }
        // Cleared last; later setApName and setWiFiChannel calls go out with userID 0.
        gxSelectUFOActivity.userID = 0;
    }
}
