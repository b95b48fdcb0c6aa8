package com.milerix;

/**
 * Ends the land pulse after one second.
 */
class ClearDFlagRunnable implements Runnable {

	final GxActionClickListener owner;

	ClearDFlagRunnable(GxActionClickListener owner0) {
		this.owner = owner0;
	}

	@Override
	public void run() {
		owner.activity.landFlag = false;
	}
}
