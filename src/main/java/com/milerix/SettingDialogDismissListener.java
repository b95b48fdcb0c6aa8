/*
 * Closes the settings dialog on any button press without changing a setting.
 */
package com.milerix;

import android.content.DialogInterface;

class SettingDialogDismissListener implements DialogInterface.OnClickListener {
	
	final SettingActivity activity;

	SettingDialogDismissListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
