package com.milerix;

import android.content.DialogInterface;

/**
 * Dialog button that resets all three trims to 48.
 */
class SettingResetListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	SettingResetListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.firstTrim = 48;
		this.activity.secondTrim = 48;
		this.activity.thirdTrim = 48;
		// The two options go out unchanged beside the reset trims, so every value is sent again.
		this.activity.settingSender.saveTrims(this.activity.switchState, this.activity.secondOption,
				this.activity.firstTrim, this.activity.secondTrim, this.activity.thirdTrim);
	}
}
