/*
 * Toggles two-screen mode, passes it to setTwoScreenPlay, and swaps which of the two background
 * views is visible. When enabled, the secondary view shows and the main one hides; when disabled,
 * the reverse applies, and the button image follows the mode.
 */
package com.milerix;

import android.view.View;
import android.widget.ImageView;

import com.gx_jetjat_ul.R;

class TwoScreenClickListener implements View.OnClickListener {

	final gxSelectUFOActivity activity;

	TwoScreenClickListener(gxSelectUFOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.twoScreenEnabled = (!this.activity.twoScreenEnabled);
		gxSelectUFOActivity.setTwoScreenPlay(this.activity.twoScreenEnabled);

		// When neither background is visible, the mode still toggles but the views and the button
		// image stay as they are.
		if ((gxSelectUFOActivity.backgroundView.getVisibility() == View.VISIBLE) ||
				(this.activity.secondaryBackgroundView.getVisibility() == View.VISIBLE)) {
			if (this.activity.twoScreenEnabled) {
				((ImageView) v).setImageResource(R.drawable.two_screenen);
				gxSelectUFOActivity.backgroundView.setVisibility(View.INVISIBLE);
				this.activity.secondaryBackgroundView.setVisibility(View.VISIBLE);
			} else {
				((ImageView) v).setImageResource(R.drawable.two_screen);
				gxSelectUFOActivity.backgroundView.setVisibility(View.VISIBLE);
				this.activity.secondaryBackgroundView.setVisibility(View.INVISIBLE);
			}
		}
	}
}
