/*
 * Clears turnRoundFlag; GxTurnRoundClickListener posts it 800 ms after a click.
 */
package com.milerix;

class TurnRoundResetRunnable implements Runnable {

	final GxTurnRoundClickListener owner;

	TurnRoundResetRunnable(GxTurnRoundClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.turnRoundFlag = false;
	}

}
