/*
 * On click, clears stopFlag and raises landFlag, and ClearDFlagRunnable lowers landFlag again
 * after 1000 ms. For the listed app types it also clears flying.
 */
package com.milerix;

import android.view.View;

import com.configure.AppConfig;

class GxActionClickListener implements View.OnClickListener {

	final gxSelectUFOActivity activity;

	GxActionClickListener(gxSelectUFOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.stopFlag = false;
		activity.landFlag = true;
		activity.handler.postDelayed(new ClearDFlagRunnable(this), 1000L);
		
		// App types not in this list leave flying unchanged.
		if ((AppConfig.appType == "LS_UFO")||(AppConfig.appType == "CX_36")
			||(AppConfig.appType == "CX_37")||(AppConfig.appType == "CX_10WIFI")||(AppConfig.appType == "GX_WIFIUFO")||(AppConfig.appType == "HISKY_FPV")||(AppConfig.appType == "CX_10D")||(AppConfig.appType == "GX_UFO")||(AppConfig.appType == "JJRC_UFO") || (AppConfig.appType == "DARK_CAVALIER") || (AppConfig.appType == "QIMMIQ") || (AppConfig.appType == "HYBRID")||(AppConfig.appType == "HIMOTO"))
			activity.flying = false;
	}
}
