/*
 * Handles the calibration button. A click raises calibrationFlag and shows the active image,
 * clears the flag after 800 ms, and after 3000 ms restores the selector image and re-arms the
 * button.
 */
package com.milerix;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.gx_jetjat_ul.R;

class CalibrationClickListener implements View.OnClickListener {

	final gxSelectUFOActivity activity;

	CalibrationClickListener(gxSelectUFOActivity activity) {
		this.activity = activity;
		this.clicked = false;
	}

	boolean clicked;

	@Override
	public void onClick(View v) {
		// The clicked guard drops repeat clicks until CalibrationSelectorRunnable resets it.
		if (!clicked) {
			this.activity.calibrationFlag = true;
			clicked = true;
			((ImageView) v).setImageResource(R.drawable.calibrationen);
			Handler handler = new Handler();
			handler.postDelayed(new CalibrationResetRunnable(this), 800L);
			handler.postDelayed(new CalibrationSelectorRunnable(this, v), 3000L);
		}
	}
}
