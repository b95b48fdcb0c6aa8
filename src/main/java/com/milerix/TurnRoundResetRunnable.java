package com.milerix;

/**
 * Ends the turn-round pulse.
 */
class TurnRoundResetRunnable implements Runnable {

	final GxTurnRoundClickListener owner;

	TurnRoundResetRunnable(GxTurnRoundClickListener owner0) {
		this.owner = owner0;
	}

	@Override
	public void run() {
		owner.activity.turnRoundFlag = false;
	}

}
