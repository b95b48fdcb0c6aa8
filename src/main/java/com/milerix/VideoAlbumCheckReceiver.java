/*
 * Keeps checkedCount in step with the item checkboxes. A CHECKED_AMOUNT_CHANGED_ACTION broadcast
 * for ITEM_TYPE MEDIA_TYPE adds one when CHECKED_CHANGED is true and subtracts one otherwise.
 */
package com.milerix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VideoAlbumCheckReceiver extends BroadcastReceiver {

	final VideoAlbumActivity activity;

	VideoAlbumCheckReceiver(VideoAlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("CHECKED_AMOUNT_CHANGED_ACTION")) {
			if (intent.getStringExtra("ITEM_TYPE").equals("MEDIA_TYPE")) {
				// A missing CHECKED_CHANGED extra reads as false, so it counts as a decrement.
				if (intent.getBooleanExtra("CHECKED_CHANGED", false)) {
					this.activity.checkedCount += 1;
				}
				else {
					this.activity.checkedCount -= 1;
				}
			}
		}
		// refreshCount runs for every broadcast received, including ones that changed nothing.
		this.activity.refreshCount();
	}
}
