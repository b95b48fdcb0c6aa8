/*
 * Clears the activity's landFlag; GxActionClickListener posts it 1000 ms after raising it.
 */
package com.milerix;

class ClearDFlagRunnable implements Runnable {

	final GxActionClickListener owner;

	ClearDFlagRunnable(GxActionClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.landFlag = false;
	}
}
