/*
 * Runs 3000 ms after a turn-round click. It clears the listener's clicked guard so clicks are
 * accepted again, and restores the selector image on the view.
 */
package com.milerix;

import android.view.View;
import android.widget.ImageView;

import com.gx_jetjat_ul.R;

class TurnRoundSelectorRunnable implements Runnable {

	final GxTurnRoundClickListener owner;

	TurnRoundSelectorRunnable(GxTurnRoundClickListener owner, View v) {
		this.owner = owner;
		this.v = v;
	}

	private final View v;

	@Override
	public void run() {
		owner.clicked = false;
		((ImageView) v).setImageResource(R.drawable.turnround_selector);
	}
}
