/*
 * Toggles switchState between 1 and 0, shows the matching open or close icon, and saves the state
 * through the activity's preferences with the current bitmap index and trims.
 */
package com.milerix;

import android.view.View;

import com.gx_jetjat_ul.R;

class SettingSwitchListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any value other than 1 counts as off, so it becomes 1.
		if (1 == this.activity.switchState) {
			this.activity.switchState = 0;
			this.activity.switchImage.setImageResource(R.drawable.close_icon);
		} else {
			this.activity.switchState = 1;
			this.activity.switchImage.setImageResource(R.drawable.open_icon);
		}

		this.activity.preferences.saveTrims(this.activity.switchState, this.activity.bitmapIndex,
				this.activity.pitchTrim, this.activity.rollTrim, this.activity.yawTrim);

	} 
}
