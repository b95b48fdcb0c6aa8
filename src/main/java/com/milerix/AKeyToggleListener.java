/*
 * Toggles controlEnabled on the flight activity with each click and drives the rudder lift channel
 * to match: 128 when enabled and 0 when disabled, each pushed through applyLiftChannel. It swaps
 * the limited-high button image to match. For app type "JAMARA_F1_X" it also sets the flying flag,
 * and when disabling it resets the take-off image and aKeyState. It then shows or hides the
 * controls.
 */
package com.milerix;

import android.view.View;

import com.configure.AppConfig;
import com.gx_jetjat_ul.R;

class AKeyToggleListener implements View.OnClickListener {

	final gxSelectUFOActivity activity;

	AKeyToggleListener(gxSelectUFOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.controlEnabled = (!this.activity.controlEnabled);
		if (this.activity.controlEnabled) {
			if (AppConfig.appType == "JAMARA_F1_X")
				this.activity.flying = true;  
			this.activity.rudder.liftChannel = 128;
			this.activity.rudder.applyLiftChannel();
			this.activity.limitedHighButton.setImageResource(R.drawable.main_limited_high_pressed);
		} else {
			if (AppConfig.appType == "JAMARA_F1_X") {
				this.activity.takeOffButton.setImageResource(R.drawable.gx_take_off);
				this.activity.aKeyState = gxSelectUFOActivity.AKeyStartOrStop.A_KEY_STOP_FLAG;
				this.activity.flying = false;
			}
			this.activity.rudder.liftChannel = 0;      
			this.activity.rudder.applyLiftChannel();
			this.activity.limitedHighButton.setImageResource(R.drawable.main_limited_high_normal);
		}

		this.activity.setControlsVisible(this.activity.controlEnabled);
	}
}
