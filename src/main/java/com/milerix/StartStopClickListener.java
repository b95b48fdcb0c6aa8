/*
 * Start/stop toggle. Enabling shows both control panels, sets the rudder lift channel to 128 and
 * applies it, shows the on image, and marks flying for the listed app types. Disabling hides the
 * panels, shows the off image and clears flying for every app type, but leaves the lift channel as
 * it was.
 */
package com.milerix;

import android.view.View;
import android.widget.ImageView;

import com.configure.AppConfig;
import com.gx_jetjat_ul.R;

class StartStopClickListener implements View.OnClickListener {

	final gxSelectUFOActivity activity;

	StartStopClickListener(gxSelectUFOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.controlEnabled = (!this.activity.controlEnabled);
		if (this.activity.controlEnabled) {
			this.activity.leftPanel.setVisibility(View.VISIBLE);
			this.activity.rightPanel.setVisibility(View.VISIBLE);
			this.activity.rudder.liftChannel = 128;
			this.activity.rudder.applyLiftChannel();
			((ImageView) v).setImageResource(R.drawable.start_stop_on);
			if ((AppConfig.appType == "LS_UFO")||(AppConfig.appType == "JJRC_UFO")||(AppConfig.appType == "QIMMIQ")||(AppConfig.appType == "HYBRID")||(AppConfig.appType == "HIMOTO"))
				this.activity.flying = true;
		} else {
			this.activity.leftPanel.setVisibility(View.GONE);
			this.activity.rightPanel.setVisibility(View.GONE);
			((ImageView) v).setImageResource(R.drawable.start_stop_off);
			this.activity.flying = false;
		}
	}
}
