/*
 * Counts checked items on the remote video list from check-change broadcasts. It acts only on
 * those whose ITEM_TYPE is MEDIA_TYPE and refreshes the shown count after every broadcast.
 */
package com.milerix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RemoteCheckReceiver extends BroadcastReceiver {
	final RemoteVideoListActivity activity;

	RemoteCheckReceiver(RemoteVideoListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("CHECKED_AMOUNT_CHANGED_ACTION")) {
			String type = intent.getStringExtra("ITEM_TYPE");

			if (type.equals("MEDIA_TYPE")) {
				boolean isChecked = intent.getBooleanExtra("CHECKED_CHANGED",
						false);

				// A missing CHECKED_CHANGED extra reads as false, so it decrements.
				if (isChecked == true)
					activity.checkedCount++;
				else
					activity.checkedCount--;

			}
		}
		activity.refreshCount();
	}
}
