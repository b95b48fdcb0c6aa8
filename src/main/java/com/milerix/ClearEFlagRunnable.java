package com.milerix;

/**
 * Ends the stop pulse after one second.
 */
class ClearEFlagRunnable implements Runnable {

	final GxDEActionListener owner;

	ClearEFlagRunnable(GxDEActionListener owner0) {
		this.owner = owner0;
	}

	@Override
	public void run() {
		owner.activity.stopFlag = false;
	}
}
