/*
 * Robolectric test that the Wi-Fi screen shows the current SSID and the drone family derived from
 * it, and refreshes both when resumed after the phone's Wi-Fi settings.
 */
package com.milerix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.TextView;
import com.gx_jetjat_ul.R;
import com.gx_jetjat_ul.TestDrone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SetWiFiActivityTest
{
    static String text(Activity a, int id)
    {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** From a drone network to another one through the phone's Wi-Fi settings and back. */
    @Test
    public void showsNetworkAndFamilyAndOpensWifiSettings()
    {
        TestDrone.start();
        TestDrone.wifi("FPV-W90", "172.17.10.1");
        ActivityController<SetWiFiActivity> c = Robolectric.buildActivity(SetWiFiActivity.class).setup();
        SetWiFiActivity screen = c.get();
        assertTrue(text(screen, R.id.wifi_ssid).contains("FPV-W90"));
        assertEquals("Drone family: W90", text(screen, R.id.wifi_family));

        screen.findViewById(R.id.wifi_settings_button).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        TestDrone.wifi("HomeNet", "192.168.0.1");
        // Pausing and resuming, as when coming back from system settings, must re-read the
        // network. HomeNet must then show as not a drone.
        c.pause().resume();
        assertTrue(text(screen, R.id.wifi_ssid).contains("HomeNet"));
        assertEquals("Not a drone", text(screen, R.id.wifi_family));
    }
}
