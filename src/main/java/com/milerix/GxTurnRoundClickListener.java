/*
 * Handles the turn-round button. A click raises turnRoundFlag and shows the turnround2 image.
 * TurnRoundResetRunnable lowers the flag after 800 ms, and TurnRoundSelectorRunnable restores the
 * image and re-arms the button after 3000 ms.
 */
package com.milerix;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.gx_jetjat_ul.R;

class GxTurnRoundClickListener implements View.OnClickListener {

	final gxSelectUFOActivity activity;

	GxTurnRoundClickListener(gxSelectUFOActivity activity) {
		this.activity = activity;
		this.clicked = false;
	}

	boolean clicked;

	@Override
	public void onClick(View v) {
		// The clicked guard ignores further clicks during that 3000 ms window.
		if (!clicked) {
			this.activity.turnRoundFlag = true;
			clicked = true;
			((ImageView) v).setImageResource(R.drawable.turnround2);
			Handler handler = new Handler();
			handler.postDelayed(new TurnRoundResetRunnable(this), 800L);
			handler.postDelayed(new TurnRoundSelectorRunnable(this, v), 3000L);
		}
	}

}
