/*
 * Drives the splash loop together with ProgressTicker. Each message posts the ticker to the
 * activity's handler again. Once splashAnimation has ended, pending ticker callbacks are removed
 * from this handler and HomeActivity is launched.
 */
package com.milerix;

import android.os.Handler;
import android.os.Message;

class StartHandler extends Handler {

	final StartActivity activity;

	StartHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		this.activity.handler.post(this.activity.progressTicker);
		if (StartActivity.splashAnimation.hasEnded()) {

			removeCallbacks(this.activity.progressTicker);
			this.activity.launchActivity(this.activity, HomeActivity.class);
		}
	}

}
