package com.gx_jetjat_ul;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.bellaRex.GXWiFiManager;
import com.ixdalor.StringsFollowLanguage;
import java.io.File;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

/** Shared test set-up: the phone's Wi-Fi, the language table, the sounds and the device stand-in's markers. */
public final class TestDrone
{
    private TestDrone()
    {
    }

    public static Context app()
    {
        return RuntimeEnvironment.getApplication();
    }

    /** Loads the saved language's table, as StartActivity does, and lets MediaPlayer open the three sounds. */
    public static void start()
    {
        // The table is cleared so that every test loads it from the saved language, not from
        // whatever an earlier test left in the static field.
        StringsFollowLanguage.stringTable = null;
        StringsFollowLanguage.setApplicationContext(app());
        StringsFollowLanguage.initLanguage(app());
        // Each sound gets a 100 ms duration and no preparation delay, because the shadow player
        // rejects a data source it has no media info for.
        for (int id : new int[] {R.drawable.shutter, R.drawable.anjian2, R.drawable.anjian4})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.gx_jetjat_ul/" + id),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Puts the phone on a Wi-Fi network with the given SSID and gateway (a.b.c.d); null for none.
     * The conflict broadcast and the MJX stream are pointed at 127.0.0.1.
     */
    public static void wifi(String ssid, String gateway)
    {
        GXWiFiManager.broadcastAddress = "127.0.0.1";
        GXWiFiManager.mjxServer = "127.0.0.1";
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo quotes the name itself; an empty one reads as WifiManager.UNKNOWN_SSID
        shadowOf(info).setSSID(ssid == null ? "" : ssid);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        if (gateway != null)
        {
            String[] p = gateway.split("\\.");
            dhcp.gateway = Integer.parseInt(p[0]) | Integer.parseInt(p[1]) << 8 | Integer.parseInt(p[2]) << 16
                    | Integer.parseInt(p[3]) << 24;
        }
        // With no gateway there is no DhcpInfo at all, rather than one whose gateway is 0.
        shadowOf(wifi).setDhcpInfo(gateway == null ? null : dhcp);
    }

    /** The device stand-in's state folder (stubs/gx_video/gx_video.c). */
    public static File stateDir()
    {
        String dir = System.getenv("GX_VIDEO_STATE_DIR");
        // Without the variable, the folder is relative to the working directory.
        return new File(dir == null ? "target/gx_video" : dir);
    }

    /** Sets or clears one of the stand-in's marker files (drone_off, sd_error, ...). */
    public static void marker(String name, boolean on)
    {
        File f = new File(stateDir(), name);
        try
        {
            // The folder may not exist before the first marker is set.
            f.getParentFile().mkdirs();
            if (on)
                f.createNewFile();
            else
                f.delete();
        } catch (IOException e)
        {
            // A marker that cannot be written fails the test instead of letting it run against the
            // wrong device state.
            throw new AssertionError(e);
        }
    }
}
