package com.milerix;

/**
 * Ends the calibration pulse.
 */
class CalibrationResetRunnable implements Runnable {

	final CalibrationClickListener owner;

	CalibrationResetRunnable(CalibrationClickListener owner0) {
		this.owner = owner0;
	}

	@Override
	public void run() {
		owner.activity.calibrationFlag = false;
	}

}
