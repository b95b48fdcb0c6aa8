package com.milerix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.configure.WiFiDeviceRecognition;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

/**
 * Shows the Wi-Fi network the phone is on and the drone family it belongs to, and opens the
 * phone's Wi-Fi settings to join another.
 */
public class SetWiFiActivity extends Activity {

    /**
     * Family names by WiFiDeviceRecognition device type (0 is no drone).
     */
    private static final String[] FAMILIES = { "", "W60", "W90", "BW", "MJX", "ANYKA" };

    private TextView ssidText;
    private TextView familyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_wifi);

        // Called here, before onResume first asks for the device type.
        WiFiDeviceRecognition.init(this);

        ssidText = (TextView) findViewById(R.id.wifi_ssid);
        familyText = (TextView) findViewById(R.id.wifi_family);
        Button settingsButton = (Button) findViewById(R.id.wifi_settings_button);
        settingsButton.setText(StringsFollowLanguage.getString(R.string.wifi_settings));
        settingsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // On return, onResume reads the network again.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
    }

    /**
     * Reads the network again each time the screen shows, so a network joined in the phone's
     * settings appears on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        if (WifiManager.UNKNOWN_SSID.equals(ssid)) {
            ssidText.setText(StringsFollowLanguage.getString(R.string.wifi_not_connected));
        } else {
            // getSSID usually wraps the name in double quotes, and they are shown as they come.
            ssidText.setText(String.format(StringsFollowLanguage.getString(R.string.wifi_network), ssid));
        }
        int devType = WiFiDeviceRecognition.getCurrentDevType();
        if (devType != 0) {
            // devType indexes FAMILIES directly, so only types 1 to 5 have a name.
            familyText.setText(String.format(StringsFollowLanguage.getString(R.string.wifi_drone_family), FAMILIES[devType]));
        } else {
            familyText.setText(StringsFollowLanguage.getString(R.string.wifi_not_drone));
        }
    }
}
