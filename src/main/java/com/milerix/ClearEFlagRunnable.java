/*
 * Clears stopFlag; GxDEActionListener posts it 1000 ms after raising it.
 */
package com.milerix;

class ClearEFlagRunnable implements Runnable {

	final GxDEActionListener owner;

	ClearEFlagRunnable(GxDEActionListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.stopFlag = false;
	}
}
