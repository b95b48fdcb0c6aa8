/*
 * Flips twoScreenEnabled and passes it to setTwoScreenPlay, and may also pause the playback
 * display.
 */
package com.milerix;

import android.view.View;

import com.gx_jetjat_ul.R;

class PlaybackToggleListener implements View.OnClickListener {

	final gxSelectUFOActivity activity;

	PlaybackToggleListener(gxSelectUFOActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.twoScreenEnabled = (!this.activity.twoScreenEnabled);
		gxSelectUFOActivity.setTwoScreenPlay(this.activity.twoScreenEnabled);

		// continuePBPlay is only called while isPlayingPB is true. Only when it also returns true
		// is isPlayingPB flipped to false and the play icon shown.
		if (!gxSelectUFOActivity.isPlayingPB || !gxSelectUFOActivity.continuePBPlay())
			return;
		
		gxSelectUFOActivity.isPlayingPB = (!gxSelectUFOActivity.isPlayingPB);
		this.activity.playPauseButton.setImageResource(R.drawable.btn_pb_play);
	}
}
