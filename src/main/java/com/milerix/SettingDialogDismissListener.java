package com.milerix;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing more.
 */
class SettingDialogDismissListener implements DialogInterface.OnClickListener {
	
	final SettingActivity activity;

	SettingDialogDismissListener(SettingActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
