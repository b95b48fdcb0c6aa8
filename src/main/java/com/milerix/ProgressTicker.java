/*
 * Each run sleeps 20 ms, then sends the activity's handler a message whose arg1 is the progress
 * count taken before incrementing.
 */
package com.milerix;

import android.os.Message;

class ProgressTicker implements Runnable {

	final StartActivity activity;

	ProgressTicker(StartActivity activity) {
		this.activity = activity;
		this.progress = 0;
	}

	int progress;

	@Override
	public void run() {
		Message message = this.activity.handler.obtainMessage();
		try {
			Thread.sleep(20L);

			// If the sleep is interrupted, the count does not advance, but the message is still
			// sent with arg1 as obtained.
			message.arg1 = (this.progress++);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		this.activity.handler.sendMessage(message);
	}

}
