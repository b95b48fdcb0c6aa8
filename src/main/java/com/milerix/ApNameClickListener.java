/*
 * Opens a dialog with a free-text field. OK passes the field's text, exactly as typed, to the
 * control screen's GXWiFiManager.setApName, which works on its own thread and toasts the device's
 * answer.
 */
package com.milerix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.gx_jetjat_ul.R;
import com.ixdalor.StringsFollowLanguage;

/**
 * Asks for a new name of the drone's access point and has GXWiFiManager set it.
 */
class ApNameClickListener
    implements View.OnClickListener
{
    final gxSelectUFOActivity activity;

    ApNameClickListener(gxSelectUFOActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // A new field is made on each click, so each dialog starts empty.
        final EditText nameText = new EditText(activity);
        new AlertDialog.Builder(activity)
                .setTitle(StringsFollowLanguage.getString(R.string.control_ap_name))
                .setView(nameText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // An empty or refused name is passed on as well; the device's reply of -2
                        // shows the refused toast.
                        activity.wifiManager.setApName(nameText.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
