/*
 * Clears the activity's calibrationFlag; CalibrationClickListener posts it 800 ms after a click.
 */
package com.milerix;

class CalibrationResetRunnable implements Runnable {

	final CalibrationClickListener owner;

	CalibrationResetRunnable(CalibrationClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.calibrationFlag = false;
	}

}
