/*
 * Counterpart of the land action: a click clears landFlag, raises stopFlag, and posts
 * ClearEFlagRunnable to lower stopFlag after 1000 ms.
 */
package com.milerix;

import android.view.View;

class GxDEActionListener implements View.OnClickListener {

	final gxSelectUFOActivity activity;

	GxDEActionListener(gxSelectUFOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.landFlag = false;
		activity.stopFlag = true;
		activity.handler.postDelayed(new ClearEFlagRunnable(this), 1000L);
	}
}
