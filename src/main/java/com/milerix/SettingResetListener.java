/*
 * Resets the pitch, roll and yaw trims to 48 and saves them through the activity's preferences,
 * together with the current switch state and bitmap index. Only the activity's fields change here.
 */
package com.milerix;

import android.content.DialogInterface;

class SettingResetListener implements DialogInterface.OnClickListener {

	final SettingActivity activity;

	SettingResetListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.pitchTrim = 48;
		this.activity.rollTrim = 48;
		this.activity.yawTrim = 48;
		this.activity.preferences.saveTrims(this.activity.switchState, this.activity.bitmapIndex,
				this.activity.pitchTrim, this.activity.rollTrim, this.activity.yawTrim);
	}
}
