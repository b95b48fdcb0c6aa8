/*
 * Builds a list dialog of channel labels. A pick asks the control screen's GXWiFiManager to move
 * the access point, and setWiFiChannel does this on a background thread that toasts success or
 * failure.
 */
package com.milerix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

/**
 * Lists the Wi-Fi channels 1..13 and has GXWiFiManager move the drone's access point to the one
 * picked.
 */
class ChannelClickListener
    implements View.OnClickListener
{
    final gxSelectUFOActivity activity;

    ChannelClickListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // The labels "1" to "13" are built again on each click.
        String[] channels = new String[13];
        for(int i = 0; i < channels.length; i++)
            channels[i] = String.valueOf(i + 1);
        new AlertDialog.Builder(activity)
                .setTitle(StringsFollowLanguage.getString(R.string.control_channel))
                .setItems(channels, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // which is the 0-based row, so row 0 sends channel 1 and row 12 sends
                        // channel 13.
                        activity.wifiManager.setWiFiChannel(which + 1);
                    }
                })
                .show();
    }
}
