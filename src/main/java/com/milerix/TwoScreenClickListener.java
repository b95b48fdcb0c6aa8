package com.milerix;

import android.view.View;
import android.widget.ImageView;

import com.gx_jetjat_ul.R;

/**
 * Toggles two-screen mode and swaps the two views.
 */
class TwoScreenClickListener implements View.OnClickListener {

	final gxSelectUFOActivity activity;

	TwoScreenClickListener(gxSelectUFOActivity activity0) {
		this.activity = activity0;
	}

	@Override
	public void onClick(View v) {
		this.activity.twoScreenEnabled = (!this.activity.twoScreenEnabled);
		gxSelectUFOActivity.setTwoScreenPlay(this.activity.twoScreenEnabled);

		// The views are swapped only while one of them is showing; the mode itself still changes.
		if ((gxSelectUFOActivity.backgroundView.getVisibility() == 0) ||
				(this.activity.secondaryBackgroundView.getVisibility() == 0)) {
			if (this.activity.twoScreenEnabled) {
				((ImageView) v).setImageResource(R.drawable.two_screenen);
				// 4 is View.INVISIBLE; 0 is View.VISIBLE.
				gxSelectUFOActivity.backgroundView.setVisibility(4);
				this.activity.secondaryBackgroundView.setVisibility(0);
			} else {
				((ImageView) v).setImageResource(R.drawable.two_screen);
				gxSelectUFOActivity.backgroundView.setVisibility(0);
				this.activity.secondaryBackgroundView.setVisibility(4);
			}
		}
	}
}
