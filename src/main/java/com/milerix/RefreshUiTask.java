package com.milerix;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.configure.WiFiDeviceRecognition;
import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

/**
 * Shows the phone's Wi-Fi state on the home screen: the network name and whether it is a known
 * drone's network, or the "not connected" notice with its retry button.
 */
class RefreshUiTask implements Runnable {
    final RefreshThread thread;

    RefreshUiTask(RefreshThread thread) {
        this.thread = thread;
    }

    /**
     * This touches the home screen's views, so it must run on the main thread.
     */
    public void run() {
        HomeActivity activity = thread.activity;
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        // The platform reports "<unknown ssid>" while the phone is on no network.
        if (WifiManager.UNKNOWN_SSID.equals(ssid)) {
            activity.wifiName.setText("");
            activity.wifiState.setText(StringsFollowLanguage.getString(R.string.wifi_not_connected));
            activity.showNotice(StringsFollowLanguage.getString(R.string.wifi_not_connected));
            return;
        }
        // The notice is dismissed for any network, before the drone check.
        activity.dismissNotice();
        activity.wifiName.setText(String.format(StringsFollowLanguage.getString(R.string.wifi_network), ssid));
        // Type 0 means no known drone. Any other value is treated as a drone's network.
        if (WiFiDeviceRecognition.getCurrentDevType() != 0) {
            activity.wifiState.setText(StringsFollowLanguage.getString(R.string.wifi_known_drone));
        } else {
            activity.wifiState.setText(StringsFollowLanguage.getString(R.string.wifi_not_drone));
        }
    }
}
